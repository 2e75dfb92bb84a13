/*
 * Runs the home screen of a clothing deals catalogue. When the presenter reports loaded products,
 * it fills a news pager and several product grids from the cached product data, stores those rows
 * in the local product table, and chooses one banner network. `flipper` switches between its
 * loading (0), content (1) and error (2) children, and `flipperAd` shows the banner (1) or hides
 * the ad area (2). AdMob loads always pass through the consent request first. The AdMob and
 * Facebook listeners share four loaded/failed flags: after the network at position 0 loads, the
 * other one is started for position 1, inside the trending grid, and after a failure the other is
 * tried at position 0.
 */
package com.calrelia.mens_clothing.ui.homepage;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.adapter.CategoryListAdapter;
import com.calrelia.mens_clothing.adapter.ProductListAdapterNew;
import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.ProductAndStore;
import com.calrelia.mens_clothing.data.model.datamodel.CompareAutoCompleteModel;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.calrelia.mens_clothing.ui.favorite.FavoriteListActivity;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import mvp.HomePagePresenter;
import mvp.HomePagePresenterImpl;
import mvp.HomePageView;

import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import app.helper.AppCache;
import app.helper.AppHelper;
import app.helper.AppInitializer;
import helper.CurrencyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import settings.SettingsHolder;

import pager.NewsPagerAdapter;

public class HomePageActivity extends BaseActivity<HomePagePresenter>
        implements HomePageView, NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener, RatingDialogListener {
    /**
     * These four flags are read across the AdMob and Facebook listeners. Each network starts the
     * other only while that one has neither loaded nor failed, and the ad area is hidden once both
     * failed flags are set.
     */
    private boolean admobLoaded = false;
    private boolean facebookLoaded = false;
    private boolean admobFailed = false;
    private boolean facebookFailed = false;
    /**
     * Set from the launching intent's "from_notification" extra in initView; false when the extra
     * is absent.
     */
    private boolean fromNotification=false;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.ad_banner_container_top)
    LinearLayout adBannerContainerTop;
    @BindView(R.id.ad_banner_container_bottom)
    LinearLayout adBannerContainerBottom;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.flipper_ad)
    ViewFlipper flipperAd;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_trending)
    RecyclerView rvTrending;
    @BindView(R.id.rv_special_deals)
    RecyclerView rvSpecialDeals;
    @BindView(R.id.rv_featured)
    RecyclerView rvFeatured;
    @BindView(R.id.rv_deals_of_the_day)
    RecyclerView rvDealsOfTheDay;
    @BindView(R.id.rv_limited_time_offers)
    RecyclerView rvLimitedTimeOffers;
    @BindView(R.id.rv_best_sellers)
    RecyclerView rvBestSellers;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    @BindView(R.id.tv_brand_title)
    TextView tvBrandTitle;
    /**
     * Both preference fields are filled by the component injection in initView, so they cannot be
     * used before that call.
     */
    @Inject
    SharedPreferences.Editor prefsEditor;
    @Inject
    SharedPreferences prefs;
    /**
     * Handed to the presenter together with the preferences when the presenter is created in
     * initView.
     */
    @Inject
    SettingsHolder apiService;
    private SearchView searchView;
    private NativeBannerAd facebookBannerAd;
    private AdView adView; // AdMob
    private BannerAdView yandexBannerView; // Yandex
    private Button callToActionButton; // For Facebook Ad
    /**
     * Read in initView and used in onCreateOptionsMenu as the search view's suggestion list.
     */
    private List<CompareAutoCompleteModel.CompareName> compareNames;
    private ConsentInformation consentInformation;
    private ProductDao productDao;
    /**
     * Scheduled in setupProductSections and cancelled in onDestroy, so the timer thread stops
     * posting page changes to a destroyed pager.
     */
    private Timer autoSlideTimer;
    /**
     * Holds the trending grid's adapter. The span lookup reads its view types, and any banner
     * shown at position 1 is inserted into its list at index 2.
     */
    private ProductListAdapterNew productAdapter;
    /**
     * Null until the options menu is inflated; updateNotificationBadge checks for this before
     * touching it.
     */
    private TextView notificationBadge;
    /**
     * When true, the rating dialog's negative button and the positive-rating outcomes finish the
     * activity. The drawer's support entry clears it so the screen stays open, and onBackPressed
     * sets it again.
     */
    private boolean exitOnClose=true;
    private ActivityResultLauncher<String> notificationPermissionLauncher;

    @Override
    public void showLoadError() {
        // Child 2 of the main flipper is the error view. The retry button returns it to child 0
        // and reloads.
        flipper.setDisplayedChild(2);
    }

    @Override
    protected Map<String, Object> getLayoutConfig() {
        // Returns the layout resource under "layoutId" and false under "binding", the keys this
        // activity supplies to its base class.
        Map<String, Object> map = new HashMap<>();
        map.put("layoutId", R.layout.activity_home_page);
        map.put("binding", false);
        return map;
    }

    @Override
    public void onNegativeButtonClicked() {
        // Closing the rating dialog with its negative button leaves the screen only when the
        // dialog was not opened from the drawer.
        if (exitOnClose){
            finish();
        }
    }

    @Override
    public void onNeutralButtonClicked() {
    }

    @Override
    public void initView() {
        // The order matters. Injection must come before the editor write at the next step and
        // before the presenter is built, because the presenter receives apiService and prefs.
        super.initView();
        AppInitializer.init(this);
        ((ConApplication) getApplication()).getAppComponent().injectHomePageActivity(this);
        // Records the moment the home screen started as epoch milliseconds under "start_time".
        prefsEditor.putLong("start_time", System.currentTimeMillis());
        prefsEditor.apply();
        setPresenter(new HomePagePresenterImpl(this, getApplicationContext(), apiService, prefs));
        // Products are requested only when the running package equals the one AppHelper reports.
        // Otherwise the error view is shown at once and nothing loads.
        if (getPackageName().equals(AppHelper.getAppPackage())) {
            presenter.loadProducts();
        } else {
            showLoadError();
        }
        setSupportActionBar(toolbar);
        setTitle(R.string.title_activity_home_page);
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, drawer, toolbar,
                        R.string.navigation_drawer_open, R.string.navigation_drawer_close
                );
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.inflateHeaderView(R.layout.customer_nav_header);

        // Read here so the suggestion adapter built in onCreateOptionsMenu has its list.
        compareNames = AppHelper.readCompareNames(this);


        // Opened from a notification
        Intent intent = getIntent();
        if (intent != null ) {

            // An absent extra reads as false, so a normal launch skips the whole notification
            // block.
            fromNotification = intent.getBooleanExtra("from_notification", false);
            if(fromNotification){
                // Clears the posted notification with a null tag and id 99, zeroes the stored
                // badge count and restarts the "nbr_open_notification" counter.
                NotificationManagerCompat.from(this).cancel(null, 99);
                AppHelper.updateBadgeCount(this, 0);  // Reset the badge count
                analytics.logEvent("HomePageAct_from_notification",null);
                prefsEditor.putInt("nbr_open_notification",0);
                prefsEditor.apply();
            }

        }
        // When the stored counter is 50 or more, the presenter receives notification state 1 for
        // the saved token and the counter restarts at 0. A denied permission below reports state 0
        // instead.
        if(prefs.getInt("nbr_open_notification",0)>=50){
            presenter.updateNotificationState(prefs.getString("fcm_token",""),1);
            prefsEditor.putInt("nbr_open_notification",0);
            prefsEditor.apply();
        }
        // setupProductSections writes every loaded product row through this DAO.
        productDao = AppCache.getDatabase(this).productDao();

        // Only for Android 13+
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // The launcher is registered and then launched straight away on API 33 and above. Only
            // a denial triggers a call, which reports state 0 for the saved token; a grant changes
            // nothing here.
            notificationPermissionLauncher=registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    (Boolean isGranted) -> {
                        if (!isGranted) {
                            // Permission denied
                            presenter.updateNotificationState(prefs.getString("fcm_token",""),0);
                        }
                    }
            );

            notificationPermissionLauncher.launch(
                    android.Manifest.permission.POST_NOTIFICATIONS
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the slide timer and destroys the AdMob and Facebook banners before the base
        // class tears down the activity.
        if (autoSlideTimer != null) {
            autoSlideTimer.cancel();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (facebookBannerAd != null)
            facebookBannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the AdMob banner while the screen is in the background; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the AdMob banner and then re-checks every network that has a banner object.
        if (adView != null) {
            adView.resume();
        }
        // Hide the ad if its network was clicked recently
        if (flipperAd.getDisplayedChild() != 2
                && (adView != null && !AppHelper.isAdMobClickStale(prefs)
                || facebookBannerAd != null && !AppHelper.isFacebookClickStale(prefs)
                || yandexBannerView != null && !AppHelper.isYandexClickStale(prefs))) {
            flipperAd.setDisplayedChild(2);
        }
    }

    @Override
    public void onBackPressed() {
        // Marks that a rating dialog raised from this point should finish the activity, then lets
        // the base class handle back.
        exitOnClose=true;
        super.onBackPressed();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        // The search view uses the searchable configuration for this activity, with suggestions
        // from compareNames.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        @SuppressLint("RestrictedApi") SearchView.SearchAutoComplete searchAutoComplete =
                searchView.findViewById(R.id.search_src_text);

        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.
                getSearchableInfo(getComponentName()));
        // A threshold of 1 makes suggestions appear after the first typed character.
        searchAutoComplete.setThreshold(1);

        // Listen to search view item on click event.
        searchAutoComplete.setOnItemClickListener((parent,
                                                   view, itemIndex, id) -> {

            // Passing true submits the query, so tapping a suggestion runs onQueryTextSubmit with
            // the suggestion's text.
            searchView.setQuery(((TextView) view).getText(), true);
        });
        ArrayAdapter<CompareAutoCompleteModel.CompareName> adapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.suggetion, compareNames);
        searchAutoComplete.setAdapter(adapter);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        // Opens the search field expanded instead of as an icon.
        searchView.setIconified(false);

        MenuItem notificationItem = menu.findItem(R.id.action_notifications);
        View actionView = notificationItem.getActionView();
        notificationBadge = actionView.findViewById(R.id.cart_badge);

        // A menu item with a custom action view does not receive item clicks by itself, so the
        // view forwards its clicks to onOptionsItemSelected.
        actionView.setOnClickListener((View view) -> {
            onOptionsItemSelected(notificationItem);
        });

        // Load saved count on create
        int savedCount = AppHelper.getBadgeCount(this);
        // Shows the persisted badge count at once; a count of zero hides the badge.
        updateNotificationBadge(savedCount);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Resets the cached page index and search query before opening the list screen, so the
        // results start from the first page for this query. Returning true tells the search view
        // that the submit was handled here.
        searchView.clearFocus();
        AppCache.currentPage = 0;
        AppCache.setSearchQuery(null);
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("from", "jsoup");
        intent.putExtra("query", query);
        startActivity(intent);
        // Keeps the last home search under "home_search_product".
        prefsEditor.putString("home_search_product",query);
        prefsEditor.apply();

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the search view's own suggestion handling.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, including the default, so any item reaching this method
        // counts as handled.
        int id = item.getItemId();
        Toast toast;
        Intent sendIntent;
        switch (id) {
            case R.id.action_share_app:
                //Share App
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.extra_subject));
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.send_msg_text) + "\n" + "https://deals.example/men-clothes-deals");

                // Any failure to start the chooser is caught and reported with a toast instead of
                // crashing.
                try {
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.share_favorite_app)));
                } catch (Exception e) {
                    toast = Toast.makeText(this, getResources().getString(R.string.noEmailClientInstalled), Toast.LENGTH_SHORT);
                    toast.show();
                }
                return true;
            case R.id.action_others_apps:

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                    startActivity(intent);
                } catch (Exception e) {
                    toast = Toast.makeText(this, getResources().getString(R.string.error_connexion_check_and_try), Toast.LENGTH_SHORT);
                    toast.show();
                }
                return true;
            case R.id.action_notifications:
                // Zeroes both the stored badge count and the badge on screen before opening the
                // offer.
                AppHelper.updateBadgeCount(this, 0);  // Reset the badge count
                updateNotificationBadge(0);

                sendIntent = new Intent(this, DisplayOffer.class);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The offer comes from JSON stored under "notification_product". A missing key
                // reads as an empty string, which shows the not-found toast instead of opening
                // DisplayOffer.
                if (!prefs.getString("notification_product", "").equals("")) {
                    Product product = new Gson().fromJson(prefs.getString("notification_product", ""), new TypeToken<Product>() {
                    }.getType());
                    sendIntent.putExtra("product", product);
                    this.startActivity(sendIntent);
                    // The cache flag is set after the offer screen starts, marking that it was
                    // reached from a notification.
                    AppCache.setOpenedFromNotification(true);
                } else {
                    toast = Toast.makeText(this, getString(R.string.notification_not_found), Toast.LENGTH_LONG);
                    toast.show();
                }

                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Item ids with no case fall through, and the drawer still closes after every item.
        switch (id) {
            case R.id.currency:
                CurrencyDialog.show(this);
                break;

            case R.id.privacy:
                AppHelper.openUrl(this, AppCache.getSettings().getUrlPrivacy());
                break;

            case R.id.terms_condition:
                AppHelper.openUrl(this, AppCache.getSettings().getUrlTerms());
                break;

            case R.id.favorite:
                Intent intent = new Intent(this, FavoriteListActivity.class);
                startActivity(intent);
                break;

            case R.id.feedback:
                sendFeedbackEmail();
                break;

            case R.id.support_us:
                // Clearing the flag before the dialog opens keeps the activity open whatever the
                // rating outcome.
                exitOnClose=false;
                showRateDialog();
                break;

        }
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    private void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" type limits the send targets to mail apps. The recipient is the
        // admin address from the cached settings.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppCache.getSettings().getAdminMail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Application: " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.noEmailClientInstalled), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onProductsLoaded() {

        // use a flipper to show different views (loading, content, error)
        flipper.setDisplayedChild(1);
        if (AppCache.getProductData() != null) {
            setupProductSections();
            // The brand row is shown only when the compare feature setting equals 1; any other
            // value hides the title and the list.
            if (AppCache.getSettings().getUseCompareFeature() == 1) {
                tvBrandTitle.setVisibility(View.VISIBLE);
                rvBrand.setVisibility(View.VISIBLE);
            } else {
                tvBrandTitle.setVisibility(View.GONE);
                rvBrand.setVisibility(View.GONE);
            }
        }
        // Setup RecyclerView, horizontal
        rvCategory.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCategory.setLayoutManager(layoutManager);

        CategoryListAdapter adapter = new CategoryListAdapter(this,
                AppCache.getProductData() != null? AppCache.getProductData().getListCategory(): null);
        rvCategory.setAdapter(adapter);

        // Users whose country code is "RU" get the Yandex banner at the top, unless Yandex was
        // clicked recently. Everyone else goes through the network choice below.
        if(AppHelper.getCountryCode(this).equals("RU") && AppHelper.isYandexClickStale(prefs)){
            loadYandexBanner(0);
        }else{

            // Picks one network name from the home banner setting. Upper-casing makes "admob" and
            // "Admob" both match the first case.
            String typeAd =  AppHelper.pickRandomPart(AppCache.getSettings().getAdNativeBannerHome());
            // Banners are requested only for installs from the Play Store; other installs hide the
            // ad area.
            if(AppHelper.isInstalledFromPlay(this)) {
                switch (typeAd.toUpperCase()) {
                    case "ADMOB":
                        // For example, with "ADMOB" chosen but AdMob clicked recently, Facebook is
                        // loaded at the top if its own click is stale; otherwise the area is
                        // hidden.
                        if (!AppHelper.isAdMobClickStale(prefs)) { // AdMob was clicked recently
                            if(AppHelper.isFacebookClickStale(prefs))
                                loadFacebookBanner(0);
                            else // neither network may be shown
                                flipperAd.setDisplayedChild(2); // dont display ad
                        }else
                            requestConsentThenLoadAds(0);
                        break;
                    // The mirror of the AdMob case: Facebook first, then AdMob through the consent
                    // flow, and hidden if both were clicked recently.
                    case "FACEBOOK":
                        if (AppHelper.isFacebookClickStale(prefs))
                            loadFacebookBanner(0);
                        else if (AppHelper.isAdMobClickStale(prefs))
                            requestConsentThenLoadAds(0);
                        else flipperAd.setDisplayedChild(2);
                        break;
                    default:
                        flipperAd.setDisplayedChild(2);
                        break;
                }
            }else {
                flipperAd.setDisplayedChild(2);
            }
        }

        // The update check and the support entry's visibility run whether or not product data
        // arrived.
        AppHelper.checkAppUpdate(this, prefs,AppCache.getSettings());
        updateSupportUsVisibility();
    }

    /**
     * Fills the news pager and six grids from the cached product lists, then stores all seven
     * lists in the local table.
     */
    private void setupProductSections() {
        if(AppCache.getProductData() != null) {
            List<Product> newsList = AppCache.getProductData().getNewsProductList();
            List<Product> trendingList = AppCache.getProductData().getTrendsProductList();
            List<Product> specialDealsList = AppCache.getProductData().getSpecialDeals();
            List<Product> featuredList = AppCache.getProductData().getFeaturedDeals();
            List<Product> dealsOfTheDayList = AppCache.getProductData().getDealsOfTheDayDeals();
            List<Product> limitedTimeOffersList = AppCache.getProductData().getLimitedTimeOffersDeals();
            List<Product> bestSellersList = AppCache.getProductData().getBestSellersDeals();

            // Shuffle lists
            Collections.shuffle(newsList);
            Collections.shuffle(trendingList);
            Collections.shuffle(specialDealsList);
            Collections.shuffle(featuredList);
            Collections.shuffle(dealsOfTheDayList);
            Collections.shuffle(limitedTimeOffersList);
            Collections.shuffle(bestSellersList);
            // The loaded rows fill the local product table (random notifications, related products).
            for (List<Product> list : Arrays.asList(newsList, trendingList, specialDealsList, featuredList, dealsOfTheDayList, limitedTimeOffersList, bestSellersList))
                productDao.insertAllProducts(list);

            // --- ViewPager & Auto Slide News---
            NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(this, newsList, prefs);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager, true);
            if (AppCache.getProductData() != null) {
                final int slides = 6;
                TimerTask task = new TimerTask() {

                    private void safeSetCurrentItem() {
                        // Advances the pager one page and wraps to the first after the last; with
                        // 6 slides, page 5 goes to 0. At most 6 pages take part, so the pager never
                        // passes page 5 even when the adapter holds more items; with fewer, it
                        // wraps after the adapter's last page.
                        int next = viewPager.getCurrentItem() + 1 < Math.min(slides, pagerAdapter.getCount()) ? viewPager.getCurrentItem() + 1 : 0;
                        viewPager.setCurrentItem(next);
                    }

                    @Override
                    public void run() {
                        // TimerTask.run executes on the timer's own thread, so each page change is
                        // posted to the pager's UI thread. If the cached data has become null, the
                        // pager is sent to page 0.
                        if ((AppCache.getProductData() != null))
                            viewPager.post(() -> safeSetCurrentItem());
                        else
                            viewPager.post(() -> {
                                int next = (viewPager.getCurrentItem() + 1) % 1;
                                viewPager.setCurrentItem(next);
                            });
                    }
                };

                autoSlideTimer = new Timer();
                // The first slide happens 800 ms after scheduling and then every 5000 ms until
                // onDestroy cancels the timer.
                autoSlideTimer.schedule(task, 800, 5000);
            }

            // Setup Trends GridLayoutManager
            rvTrending.setHasFixedSize(true);
            // Two columns. The span lookup reads the adapter's view types, so rows of type 3
            // (banners) take the full width and rows of type 0 (products) take one column.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (productAdapter.getItemViewType(position)) {
                        case 3:
                            return 2; // Ad banner spans two columns
                        case 0:
                            return 1; // normal products take one column
                        default:
                    }
                    return -1;
                }
            });
            rvTrending.setLayoutManager(layoutManager);
            rvTrending.setItemAnimator(new DefaultItemAnimator());

            // Wraps each trending product as a type-0 row, the type that the span lookup gives one
            // column.
            List<ProductAndStore> trendingAdsList = new ArrayList<>();
            for (int i = 0; i < trendingList.size(); i++) {
                trendingAdsList.add(new ProductAndStore(0, trendingList.get(i)));
            }
            // The adapter is kept in the field so that banner callbacks can later insert a type-3
            // row into its list.
            productAdapter = new ProductListAdapterNew(this, trendingAdsList);
            rvTrending.setAdapter(productAdapter);

            // Setup each row
            setupProductRow(rvSpecialDeals, specialDealsList);
            setupProductRow(rvFeatured, featuredList);
            setupProductRow(rvDealsOfTheDay, dealsOfTheDayList);
            setupProductRow(rvLimitedTimeOffers, limitedTimeOffersList);
            setupProductRow(rvBestSellers, bestSellersList);
        }
    }

    /**
     * Builds a plain two-column grid of type-0 rows. These grids have no span lookup because
     * banners are inserted only into the trending grid.
     */
    private void setupProductRow(RecyclerView recyclerView, List<Product> products) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        List<ProductAndStore> productsAndStoreList = new ArrayList<>();
        for (Product product : products) {
            productsAndStoreList.add(new ProductAndStore(0, product));
        }
        ProductListAdapterNew adapter = new ProductListAdapterNew(this, productsAndStoreList);
        recyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.trending_show_more,
            R.id.special_deals_show_more,
            R.id.featured_show_more,
            R.id.limited_time_offers_show_more,
            R.id.best_sellers_show_more,
            R.id.deals_of_the_day_show_more})
    public void showMoreClick(View view) {
        // Every button gets its own search phrase except the deals-of-the-day button, which has no
        // case and searches the default "men clothes".
        String query = "men clothes";
        switch (view.getId()) {
            case R.id.trending_show_more:
                query = "new men clothes";
                break;
            case R.id.special_deals_show_more:
                query = "men clothes deals";
                break;
            case R.id.featured_show_more:
                query = "newest men clothes";
                break;
            case R.id.limited_time_offers_show_more:
                query = "men clothes cheap";
                break;
            case R.id.best_sellers_show_more:
                query = "cheap men clothes";
                break;

        }

        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("from", "jsoup");
        intent.putExtra("query", query);
        startActivity(intent);
    }

    @OnClick(R.id.btn_retry)
    public void retry() {
        // Shows the loading child first. A reload starts only when the package check passes and a
        // network is available; otherwise a toast appears and the error view returns.
        flipper.setDisplayedChild(0);
        if (getPackageName().equals(AppHelper.getAppPackage())
                && AppHelper.isNetworkAvailable(this)) {
            presenter.loadProducts();
        } else {
            Toast.makeText(this, getString(R.string.error_connexion_check_and_try), Toast.LENGTH_LONG).show();
            showLoadError();
        }
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        Toast toast;
        // A rating of 0 means no star was chosen, since the dialog's default rating is 0. The hint
        // is shown and the same dialog reopens.
        if (rating == 0) {
            toast = Toast.makeText(this, getString(R.string.message_rate), Toast.LENGTH_LONG);
            toast.show();
            showRateDialog();
        } else if (rating < 5) {
            prefsEditor.putBoolean("enable_rate_app", false);
            prefsEditor.apply();
            updateSupportUsVisibility();
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    this).setMessage(getString(R.string.rate_feedback))
                    .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
                        sendFeedbackEmail();
                        if(exitOnClose)
                            finish();
                    })
                    .setNegativeButton(getString(R.string.no), (dialogInterface, i) -> {
                        if(exitOnClose)
                            finish();
                    });
            builder.show();

        } else {
            // Five stars open the store listing and leave "enable_rate_app" unchanged.
            openPlayStore();
            if(exitOnClose)
                finish();
        }

    }

    private void openPlayStore() {
        try {
            // Tries the market scheme first, which a store app handles. It then falls back to the
            // web listing, and shows a toast only when neither can be opened.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calrelia.mens_clothing")));
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calrelia.mens_clothing")));
            } catch (Exception ex) {
                Toast.makeText(HomePageActivity.this, "Play store not installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateNotificationBadge(int count) {

        // Nothing happens before the menu exists. A count of 0 hides the badge, and any other
        // count is shown as its decimal text, for example 7 as "7".
        if (notificationBadge != null) {
            if (count == 0) {
                notificationBadge.setVisibility(View.GONE);
            } else {
                notificationBadge.setVisibility(View.VISIBLE);
                notificationBadge.setText(String.valueOf(count));
            }
        }
    }

    private void loadFacebookBanner(int posAd){
        // Each call replaces the field with a new native banner whose placement comes from the
        // cached settings.
        facebookBannerAd = new NativeBannerAd(this, AppCache.getSettings().getNativeSmallBannerHomeFace());
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Marks Facebook as failed and starts AdMob at the top if AdMob has not yet loaded
                // or failed. If AdMob already failed, the ad area is hidden.
                facebookFailed = true;
                if(!admobLoaded && !admobFailed)
                    requestConsentThenLoadAds(0);
                if(facebookFailed && admobFailed)
                    flipperAd.setDisplayedChild(2);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                facebookLoaded = true;
                if (facebookBannerAd == null || facebookBannerAd != ad) {
                    // Ignore an ad that is not the current one
                    return;
                }
                // Inflate Native Ad into Container
                showFacebookAd(facebookBannerAd, posAd);
                // After Facebook fills the requested position, AdMob is requested for position 1,
                // inside the trending grid, unless it already loaded or failed.
                if(!admobLoaded && !admobFailed)
                    requestConsentThenLoadAds(1);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked, Disable the button
                prefsEditor.putInt("facebook_click_day", AppHelper.getDayOfMonth());
                prefsEditor.apply();
                if(callToActionButton != null){
                    AppHelper.disableClickFor(callToActionButton, 60000L);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Load the Native Ad into the facebookBannerAd
        facebookBannerAd.loadAd(
                facebookBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * The parameter has the same name as the field and shadows it. The listener passes the field,
     * so both refer to the same ad.
     */
    private void showFacebookAd(NativeBannerAd facebookBannerAd, int posAd){
        // Unregister last ad
        facebookBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        NativeAdLayout adView = new NativeAdLayout(this);
        LayoutInflater inflater = LayoutInflater.from(HomePageActivity.this);

        // Inflate the Ad view.
        View homeView = inflater.inflate(R.layout.native_small_banner_facebook_ad_layout, adView, false);
        adView.addView(homeView);

        RelativeLayout adChoicesContainer = homeView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, facebookBannerAd, adView);
        // Clears the choices container before inserting the ad's options view at index 0, so a
        // repeat call leaves a single options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView,0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = homeView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = homeView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = homeView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = homeView.findViewById(R.id.native_icon_view);
        callToActionButton = homeView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        callToActionButton.setText(facebookBannerAd.getAdCallToAction());
        // The call-to-action button is visible only when the ad has one. When it is hidden, the
        // title is registered as clickable as well.
        callToActionButton.setVisibility(
                facebookBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(facebookBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(facebookBannerAd.getAdSocialContext());
        sponsoredLabel.setText(facebookBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad
        List<View> clickableViews = new ArrayList<>();
        if(callToActionButton.getVisibility() != View.VISIBLE)
            clickableViews.add(nativeAdTitle);

        clickableViews.add(callToActionButton);
        facebookBannerAd.registerViewForInteraction(homeView, nativeIconView, clickableViews);
        // Position 0 places the ad in the top container and shows flipperAd child 1. Any other
        // position wraps the bottom container as a type-3 row.
        if(posAd == 0) {
            adBannerContainerTop.addView(adView);
            flipperAd.setDisplayedChild(1);
        } else {

            adBannerContainerBottom.addView(adView);
            ProductAndStore productAd = new ProductAndStore(3, adBannerContainerBottom);
            // The row goes in at index 2 only when the trending list has at least two entries.
            // With 6 products the banner becomes the third row and spans both columns; with fewer
            // than two it is not inserted.
            if (productAdapter != null && productAdapter.getProductList().size() >= 2) {
                productAdapter.getProductList().add(2, productAd);
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadAdMobBanner(int posAd) {

        // Request ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call creates a new AdView and stores it in the field, which the lifecycle methods
        // pause, resume and destroy. It is added to its container before the request is made.
        adView = new AdView(this);

        AdSize adSize = AppHelper.getAdSize(this);
        adView.setAdSize(adSize);// Set the adSize and adUnit of the ad.
        adView.setAdUnitId(AppCache.getSettings().getBannerHomePageAdMob());
        if(posAd == 0)
            adBannerContainerTop.addView(adView);//Add the adView to the layout
        else adBannerContainerBottom.addView(adView);//Add the adView to the layout

        adView.loadAd(adRequest);//Load an ad to the AdView.

        adView.setAdListener(new AdListener() {

            private void showAdError() {
                flipperAd.setDisplayedChild(2); // hide ad
            }

            @Override
            public void onAdLoaded() {
                // Marks AdMob as loaded and then shows it at the top or inserts it as the trending
                // grid's third row, with the same size check as the Facebook path.
                admobLoaded = true;
                if (posAd == 0)
                    flipperAd.setDisplayedChild(1); // show ad
                else {
                    ProductAndStore productAd = new ProductAndStore(3, adBannerContainerBottom);
                    if (productAdapter != null && productAdapter.getProductList().size() >= 2) {
                        productAdapter.getProductList().add(2, productAd);
                        productAdapter.notifyDataSetChanged();
                    }
                }
                // Starts Facebook for position 1 unless it has already loaded or failed.
                if(!facebookLoaded && !facebookFailed)
                    loadFacebookBanner(1);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Marks AdMob as failed and tries Facebook at the top if Facebook has not started
                // reacting. If both have failed, the ad area is hidden.
                admobFailed = true;
                if(!facebookLoaded && !facebookFailed)
                    loadFacebookBanner(0);

                if(facebookFailed && admobFailed)
                    flipperAd.setDisplayedChild(2);
            }

            @Override
            public void onAdOpened() { // Save the click day
                // Saves today's day of month under "ad_mob_click_day" for the stale-click checks.
                // If the opened banner is at the top, the ad area is hidden 100 ms later.
                prefsEditor.putInt("ad_mob_click_day", AppHelper.getDayOfMonth());
                prefsEditor.apply();
                if (posAd == 0 && adView != null) {
                    // Hide the top ad shortly after it was opened
                    adView.postDelayed(() -> {
                        showAdError();
                    }, 100);
                }
            }

            @Override
            public void onAdClicked() {
            }


        });

    }

    private void loadYandexBanner(int posAd) {
        // The Yandex banner takes no part in the AdMob/Facebook flags, so a failure hides the ad
        // area instead of trying another network.
        yandexBannerView = new BannerAdView(this);
        yandexBannerView.setAdUnitId("YOUR_YANDEX_AD_UNIT_ID");
        BannerAdSize adSize = BannerAdSize.stickySize(this, AdSize.FULL_WIDTH);
        yandexBannerView.setAdSize(adSize);
        com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();

        // Add the banner view to container
        if (posAd == 0) {
            adBannerContainerTop.addView(yandexBannerView);
        } else {
            adBannerContainerBottom.addView(yandexBannerView);
        }

        // Load and display ad
        yandexBannerView.loadAd(adRequest);
        yandexBannerView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.i("myDebug", "Yandex onAdLoaded");
                // Uses the same placement rule as the other networks: flipper child 1 at the top,
                // or a type-3 row at index 2 of the trending list.
                if (posAd == 0) {
                    flipperAd.setDisplayedChild(1);
                } else {
                    ProductAndStore productAd = new ProductAndStore(3, adBannerContainerBottom);
                    if (productAdapter != null && productAdapter.getProductList().size() >= 2) {
                        productAdapter.getProductList().add(2, productAd);
                        productAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                Log.i("myDebug", "Yandex onAdFailedToLoad" + adRequestError.getDescription());
                flipperAd.setDisplayedChild(2);
            }

            @Override
            public void onAdClicked() {
                // Saves today's day of month under "yandex_click_day", which onResume and
                // onProductsLoaded check.
                prefsEditor.putInt("yandex_click_day", AppHelper.getDayOfMonth());
                prefsEditor.apply();
            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }
        });
    }

    private void showRateDialog() {

        // The dialog offers five star notes from very bad to very good and starts at rating 0, so
        // submitting without a star reaches onPositiveButtonClicked with 0. It cannot be cancelled
        // or closed by touching outside, so one of its two buttons must be pressed.
        new AppRatingDialog.Builder()
                .setPositiveButtonText(getString(R.string.submit))
                .setNegativeButtonText(getString(R.string.later))
                .setNoteDescriptions(Arrays.asList(getString(R.string.very_bad),
                        getString(R.string.not_good),
                        getString(R.string.quite_ok),
                        getString(R.string.good),
                        getString(R.string.very_good)))
                .setDefaultRating(0)
                .setTitle(getString(R.string.action_rate))
               .setDescription(getString(R.string.message_rate))
                .setCommentInputEnabled(false)
                .setStarColor(R.color.colorPrimary)
                .setNoteDescriptionTextColor(R.color.black).setTitleTextColor(R.color.black)
                .setDescriptionTextColor(R.color.black)
                .setHintTextColor(R.color.gray_1).setCommentTextColor(R.color.black)
                .setCommentBackgroundColor(R.color.colorPrimaryDark)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false).create(this)
                .show();
    }

    private void updateSupportUsVisibility() {
        // Runs after products load and after a rating below 5. The latter has set
        // "enable_rate_app" to false and so hides the entry. A menu without the item is left
        // unchanged.
        MenuItem supportUsItem = navigationView.getMenu().findItem(R.id.support_us);
        if (supportUsItem != null) {
            // Show supportUsItem if the following conditions are met:
            // - the feature is enabled in the settings,
            // - the app has been opened at least once,
            // - rating is still enabled.
            if (AppCache.getSettings().getSupportUsEnabled() == 1) {
                if (prefs.getInt("nbr_app_open", 0) >= 1 && prefs.getBoolean("enable_rate_app", true)) {
                    supportUsItem.setVisible(true);
                } else {
                    supportUsItem.setVisible(false);
                }
            } else {
                supportUsItem.setVisible(false);
            }
        }
    }

    /**
     * Every AdMob banner load goes through this consent update. Success goes to onConsentObtained,
     * and an error still loads the banner, in both cases for the same position.
     */
    private void requestConsentThenLoadAds(int currentPosAd) {

        ConsentDebugSettings params = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(2)
                .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                .build();

        ConsentRequestParameters request = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(params)
                .setTagForUnderAgeOfConsent(false)
                .build();

        // The field set here is the one onConsentObtained and showConsentForm read later, so it
        // must be assigned before the request is made.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        consentInformation.requestConsentInfoUpdate(
                this,
                request,
                () -> onConsentObtained(currentPosAd),
                error -> onConsentInfoError(currentPosAd, error)
        );
    }

    private void onConsentObtained(int currentPosAd) {
        // Load the consent form if one is available, otherwise go straight to the ad
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm(currentPosAd);
        } else {
            loadAdMobBanner(currentPosAd);
        }
    }

    /**
     * A failed consent update is logged, and the banner loads anyway, so the ad path continues.
     */
    private void onConsentInfoError(int currentPosAd, FormError error) {
        Log.e("myDebug", "Error_ConsentInformation: " + error.getMessage());
        loadAdMobBanner(currentPosAd);
    }

    private void loadConsentForm(int currentPosAd) {
        // Loads the consent form asynchronously: a loaded form goes to showConsentForm, and a load
        // error falls back to loading the banner.
        UserMessagingPlatform.loadConsentForm(this,
                consentForm -> showConsentForm(currentPosAd, consentForm),
                error -> onConsentFormError(currentPosAd, error));
    }

    private void showConsentForm(int currentPosAd, ConsentForm consentForm) {
        // Shows the form only while consent is REQUIRED, and loads the banner once the form is
        // dismissed. With any other status this path requests no banner.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(this, formError -> loadAdMobBanner(currentPosAd));
        }
    }

    private void onConsentFormError(int currentPosAd, FormError error) {
        // A consent form load error is logged the same way, and the banner is still loaded for the
        // requested position.
        Log.e("myDebug", "Error_ConsentInformation: " + error.getMessage());
        loadAdMobBanner(currentPosAd);
    }
}
