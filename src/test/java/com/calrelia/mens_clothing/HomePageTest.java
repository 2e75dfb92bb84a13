/*
 * Robolectric tests of the home page from launch through loaded backend data, with StubServers
 * started once for the class as the backend. Most tests reach the page through home(), which opens
 * the splash screen and follows the intent it starts. home() then waits until the flipper leaves
 * its loading child and drops the notification-permission intent, so the next
 * getNextStartedActivity is the one a click caused. Rows are laid out by lay() before cards are
 * looked up by the first line of their text. click() runs queued work and returns the started
 * intent, or null if none. Shared preferences, the settings in AppCache and the stub server's
 * record carry state between a test's steps.
 */
package com.calrelia.mens_clothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.helper.AppCache;
import app.helper.AppHelper;

import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.calrelia.mens_clothing.ui.launch.splash.SplashActivity;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home page: its rows, card actions, show-more buttons, options menu, drawer, notification state and banners. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void startStubs() {
        StubServers.start();
    }

    private static SharedPreferences prefs() {
        // The file name is the package name; the tests write the same keys the app reads, such as
        // counters, tokens and click days.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.calrelia.mens_clothing", Context.MODE_PRIVATE);
    }

    /** The home page as the launcher opens it, once the backend's data is shown. */
    static HomePageActivity home() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Following the splash screen's own intent makes the home page open with the same extras
        // as a real launch.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    private static HomePageActivity open(Intent intent) throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        AppStart.until(() -> loaded(home));
        shadowOf(home).getNextStartedActivity(); // the notification permission request
        return home;
    }

    private static boolean loaded(HomePageActivity home) {
        // Child 0 of the flipper is the loading view; any other child (1 data, 2 error) means
        // loading has ended.
        return ((ViewFlipper) home.findViewById(R.id.flipper)).getDisplayedChild() != 0;
    }

    private static RecyclerView lay(HomePageActivity home, int row) {
        RecyclerView rv = home.findViewById(row);
        // An exact width of 3000 lets a horizontal row lay out all its cards at once; a spec of 0
        // leaves the height unspecified.
        rv.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 3000, 8000);
        return rv;
    }

    /** The laid out card of the named product in a row. */
    private static View card(HomePageActivity home, int row, String name) {
        RecyclerView rv = lay(home, row);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // StartTest.texts ends each text with "\n", so matching name + "\n" at the start finds
            // the card whose title is the name and not just a prefix of it.
            if (StartTest.texts(rv.getChildAt(i)).startsWith(name + "\n")) return rv.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + StartTest.texts(rv));
    }

    private static Intent click(HomePageActivity home, View view) throws Exception {
        view.performClick();
        // AppStart.run(0) runs before the started intent is read, so work the click queued has
        // taken place; with no activity started, null comes back.
        AppStart.run(0);
        return shadowOf(home).getNextStartedActivity();
    }

    private static Menu menu(HomePageActivity home, int id) {
        // The drawer's items sit on the NavigationView and the options items on the Toolbar; the
        // id picks which menu is returned.
        return id == R.id.nav_view ? ((NavigationView) home.findViewById(id)).getMenu() : ((Toolbar) home.findViewById(id)).getMenu();
    }

    @Test
    public void rowsShowBackendDataAndCarouselSlides() throws Exception {
        HomePageActivity home = home();
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.flipper)).getDisplayedChild());
        assertEquals("Shirts\nT-Shirts\nJeans\nJackets\nShoes\nWatches\n", StartTest.texts(lay(home, R.id.rv_category)));
        int[] rows = {R.id.rv_trending, R.id.rv_special_deals, R.id.rv_deals_of_the_day, R.id.rv_featured, R.id.rv_limited_time_offers, R.id.rv_best_sellers};
        int[] sizes = {4, 3, 4, 3, 3, 3};
        // Item counts per row follow the stub backend's data, in the same order as rows.
        for (int i = 0; i < rows.length; i++) assertEquals(sizes[i], ((RecyclerView) home.findViewById(rows[i])).getAdapter().getItemCount());
        View card = card(home, R.id.rv_trending, "Chronograph Steel Watch");
        ImageView photo = card.findViewById(R.id.iv_photo), store = card.findViewById(R.id.store);
        // Photo and store logo load after the card is bound, so the test waits for both drawables
        // before it reads the card.
        AppStart.until(() -> photo.getDrawable() != null && store.getDrawable() != null);
        assertEquals("Chronograph Steel Watch\n$28.99\n$49.99\n(-42%)\n(69)\n(0 views)\nGo to store\n", StartTest.texts(card));
        assertEquals(4.0f, ((RatingBar) card.findViewById(R.id.ratingProduct)).getRating(), 0.01);
        assertNotNull(photo.getDrawable());
        assertNotNull(store.getDrawable());
        // The brand row stays hidden until the compare feature is on; setting it and calling
        // onProductsLoaded again shows the brand title.
        assertEquals(View.GONE, home.findViewById(R.id.rv_brand).getVisibility());
        AppCache.getSettings().setUseCompareFeature(1);
        home.onProductsLoaded();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_brand_title).getVisibility());

        // News carousel: one dot per news product; every 5 s one page on, page 5 wraps to the first.
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(6, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        pager.setCurrentItem(5);
        // Waiting for any move from page 5 and then asserting 0 checks that the last of the 6
        // pages wraps back to the first.
        AppStart.until(() -> pager.getCurrentItem() != 5);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(DisplayOffer.class.getName(), click(home, pager.getChildAt(0)).getComponent().getClassName());
    }

    @Test
    public void errorViewRetryLoadsAgainOrStaysWhenOffline() throws Exception {
        HomePageActivity home = home();
        ViewFlipper flipper = home.findViewById(R.id.flipper);
        home.showLoadError();
        assertEquals(2, flipper.getDisplayedChild());
        home.findViewById(R.id.btn_retry).performClick();
        // Retry first goes back to the loading child, then loads again and ends on the data child.
        assertEquals(0, flipper.getDisplayedChild());
        AppStart.until(() -> loaded(home));
        assertEquals(1, flipper.getDisplayedChild());
        home.showLoadError();
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home, home.findViewById(R.id.btn_retry));
        // Offline, retry stays on the error child and shows the connection toast instead of
        // loading.
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(home.getString(R.string.error_connexion_check_and_try), ShadowToast.getTextOfLatestToast());
    }

    /** Opening a card and its favorite button: DisplayOfferTest, FavoritesTest. */
    @Test
    public void productCardOpensProductAndGoesToStore() throws Exception {
        HomePageActivity home = home();
        View card = card(home, R.id.rv_special_deals, "Leather Belt with Steel Buckle");
        Intent open = click(home, card);
        assertEquals("Leather Belt with Steel Buckle", ((Product) open.getSerializableExtra("product")).getName());
        // The product opens with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Intent store = click(home, card.findViewById(R.id.go_to_store));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://www.ebay.com/itm/mc1009", store.getDataString());
    }

    @Test
    public void showMoreButtonsAndCategoryOpenSearch() throws Exception {
        HomePageActivity home = home();
        int[] buttons = {R.id.trending_show_more, R.id.special_deals_show_more, R.id.featured_show_more,
                R.id.limited_time_offers_show_more, R.id.best_sellers_show_more, R.id.deals_of_the_day_show_more};
        // Each show-more button maps to a fixed search query; the arrays pair index i of one with
        // index i of the other.
        String[] queries = {"new men clothes", "men clothes deals", "newest men clothes", "men clothes cheap", "cheap men clothes", "men clothes"};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = click(home, home.findViewById(buttons[i]));
            assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("jsoup", intent.getStringExtra("from"));
            assertEquals(queries[i], intent.getStringExtra("query"));
        }
        RecyclerView categories = home.findViewById(R.id.rv_category);
        // Child 2 of the category row is "Jeans", the third entry in the order asserted in
        // rowsShowBackendDataAndCarouselSlides.
        Intent intent = click(home, categories.getChildAt(2).findViewById(R.id.cv));
        assertEquals("jsoup", intent.getStringExtra("from"));
        assertEquals("Jeans", intent.getStringExtra("query"));
    }

    /** Prices in US dollars ("US $x", eBay's "$x") are converted with the currency picked in the drawer. */
    @Test
    public void chosenCurrencyConvertsDollarPrices() throws Exception {
        // The controller is kept because a currency change makes the page again; controller.get()
        // then returns the new activity, not first.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity first = controller.get();
        AppStart.until(() -> loaded(first));
        menu(first, R.id.nav_view).performIdentifierAction(R.id.currency, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // Euro, 0.92
        AppStart.until(() -> controller.get() != first && loaded(controller.get())); // the page is made again
        HomePageActivity home = controller.get();
        assertTrue(StartTest.texts(card(home, R.id.rv_special_deals, "Linen Summer Shirt")).contains("\n13.06 EUR\n20.24 EUR\n"));
        assertTrue(StartTest.texts(card(home, R.id.rv_special_deals, "Leather Belt with Steel Buckle")).contains("\n11.95 EUR\n18.39 EUR\n"));
        // This card's prices stay in dollars after the change, so not every dollar price in the
        // data is converted.
        assertTrue(StartTest.texts(card(home, R.id.rv_special_deals, "Wool Blend Overcoat")).contains("\n$89.99\n$149.99\n"));
    }

    @Test
    public void optionsMenuSearchNotificationsShareAndOtherApps() throws Exception {
        // The badge count is set before the page opens, so the bell must show "3" right after
        // loading.
        AppHelper.updateBadgeCount(RuntimeEnvironment.getApplication(), 3);
        HomePageActivity home = home();
        SearchView search = (SearchView) menu(home, R.id.toolbar).findItem(R.id.action_search).getActionView();
        SearchView.SearchAutoComplete box = search.findViewById(R.id.search_src_text);
        ArrayAdapter<?> suggestions = (ArrayAdapter<?>) box.getAdapter();
        suggestions.getFilter().filter("jea");
        // The suggestion filter works off the calling thread, so the test waits until it has
        // results.
        AppStart.until(() -> suggestions.getCount() > 0);
        assertEquals("Jeans", suggestions.getItem(0).toString());
        View picked = suggestions.getView(0, null, (ViewGroup) box.getParent());
        // The item click is sent straight to the listener with a real suggestion view, since the
        // dropdown is not shown under Robolectric.
        box.getOnItemClickListener().onItemClick(null, picked, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Jeans", intent.getStringExtra("query"));

        View bell = menu(home, R.id.toolbar).findItem(R.id.action_notifications).getActionView();
        TextView badge = bell.findViewById(R.id.cart_badge);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // With no stored notification product, the bell starts nothing, shows the not-found toast
        // and hides the badge.
        assertNull(click(home, bell));
        assertEquals(home.getString(R.string.notification_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, badge.getVisibility());
        Product product = AppCache.getProductData().getNewsProductList().get(0);
        // A product stored as JSON under "notification_product" is what the bell opens next.
        prefs().edit().putString("notification_product", new Gson().toJson(product)).apply();
        intent = click(home, bell);
        assertEquals(DisplayOffer.class.getName(), intent.getComponent().getClassName());
        assertEquals(product.getName(), ((Product) intent.getSerializableExtra("product")).getName());

        menu(home, R.id.toolbar).performIdentifierAction(R.id.action_share_app, 0);
        // Sharing starts a chooser; the real send intent is its EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://deals.example/men-clothes-deals"));
        menu(home, R.id.toolbar).performIdentifierAction(R.id.action_others_apps, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerLinksAndFeedbackMail() throws Exception {
        HomePageActivity home = home();
        Menu drawer = menu(home, R.id.nav_view);
        drawer.performIdentifierAction(R.id.privacy, 0);
        assertEquals("http://127.0.0.1:8089/privacy", shadowOf(home).getNextStartedActivity().getDataString());
        drawer.performIdentifierAction(R.id.terms_condition, 0);
        assertEquals("http://127.0.0.1:8089/terms", shadowOf(home).getNextStartedActivity().getDataString());
        drawer.performIdentifierAction(R.id.feedback, 0);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@calrelia.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** Support us shows once the user engaged (a favorite), while enabled in the settings and not yet rated 1-4. */
    @Test
    public void supportUsVisibilityAndRateOutcomes() throws Exception {
        HomePageActivity home = home();
        assertFalse(menu(home, R.id.nav_view).findItem(R.id.support_us).isVisible());
        click(home, card(home, R.id.rv_best_sellers, "Performance Polo Shirt").findViewById(R.id.favorite));
        // The page is opened again, since support-us visibility is worked out as the page loads
        // and only after a favorite exists.
        home = home();
        Menu drawer = menu(home, R.id.nav_view);
        assertTrue(drawer.findItem(R.id.support_us).isVisible());

        // 0 stars: asked again; later: the page stays.
        Dialog rate = rate(home, 0);
        Dialog again = ShadowDialog.getLatestDialog();
        // A 0-star rating shows a new dialog instead of closing the flow, along with the rate
        // toast.
        assertNotSame(rate, again);
        assertTrue(again.isShowing());
        assertEquals(home.getString(R.string.message_rate), ShadowToast.getTextOfLatestToast());
        ((android.app.AlertDialog) again).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.run(0);
        assertFalse(home.isFinishing());
        // 5 stars: the store page.
        rate(home, 5);
        assertEquals("market://details?id=com.calrelia.mens_clothing", shadowOf(home).getNextStartedActivity().getDataString());
        // 1-4 stars: no more asking, feedback mail offered.
        rate(home, 3);
        // Any rating from 1 to 4 hides support-us right away and then offers the feedback mail.
        assertFalse(drawer.findItem(R.id.support_us).isVisible());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.run(0);
        assertEquals("message/rfc822", shadowOf(home).getNextStartedActivity().getType());
        assertFalse(home.isFinishing());
        // A fresh page keeps it hidden, so the 1-4 outcome is stored, not kept only in the open
        // page.
        assertFalse(menu(home(), R.id.nav_view).findItem(R.id.support_us).isVisible());

        prefs().edit().putBoolean("enable_rate_app", true).apply();
        AppCache.getSettings().setSupportUsEnabled(0);
        // Even with rating enabled in preferences, support-us disabled in the settings keeps the
        // item hidden.
        home.onProductsLoaded();
        assertFalse(drawer.findItem(R.id.support_us).isVisible());
    }

    private static Dialog rate(HomePageActivity home, int stars) throws Exception {
        menu(home, R.id.nav_view).performIdentifierAction(R.id.support_us, 0);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The rating bar is found by a tree search because the dialog's layout is not reached by
        // id here.
        ratingBar(dialog.getWindow().getDecorView()).setRating(stars);
        // The positive button sends the rating; AppStart.run(0) lets the result take effect before
        // the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.run(0);
        return dialog;
    }

    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        // Depth-first search: the instanceof check stops the loop for views that are not groups,
        // and null comes back if no RatingBar is found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar bar = ratingBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) return bar;
        }
        return null;
    }

    @Test
    public void notificationPermissionOpenCounterAndOpenedFromNotification() throws Exception {
        // A token unique to each run makes StubServers.recorded match only this test's reports.
        String token = "home-" + System.nanoTime();
        prefs().edit().putString("fcm_token", token).putInt("nbr_open_notification", 49).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Opening from the splash intent leaves the counter at 49.
        assertEquals(49, prefs().getInt("nbr_open_notification", 0));
        // Android 13+: the notification permission is asked; a refusal reports state 0.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        // Answering the permission request with denied reports state 0 for this token.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(StubServers.recorded("\"" + token + "\":0"));
        // 50 counted openings report state 1 and start counting again.
        prefs().edit().putInt("nbr_open_notification", 50).apply();
        open(new Intent(home, HomePageActivity.class));
        // At 50 the counter is reset to 0 as the page opens and state 1 is reported.
        assertEquals(0, prefs().getInt("nbr_open_notification", -1));
        assertTrue(StubServers.recorded("\"" + token + "\":1"));
        // Opened from a notification: it is cleared, with the badge and the counter.
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(99, new Notification());
        AppHelper.updateBadgeCount(home, 4);
        prefs().edit().putInt("nbr_open_notification", 12).apply();
        open(new Intent(home, HomePageActivity.class).putExtra("from_notification", true));
        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, AppHelper.getBadgeCount(home));
        // The from_notification extra clears the posted notification, the badge count and the open
        // counter together.
        assertEquals(0, prefs().getInt("nbr_open_notification", -1));
    }

    /** Installed from Play: consent (UMP), then AdMob and Facebook report no fill and the slot hides. */
    @Test
    public void bannersWithoutFillEndInHiddenSlot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the installer to the Play Store package takes the consent-then-banner path; with
        // no fill, the ad flipper ends on child 2, the hidden slot.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        HomePageActivity home = home();
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.flipper_ad)).getDisplayedChild());
        ViewGroup top = home.findViewById(R.id.ad_banner_container_top);
        assertTrue(top.getChildAt(0) instanceof AdView);
        // Both networks clicked today: no ad is asked for.
        int today = AppHelper.getDayOfMonth();
        prefs().edit().putInt("ad_mob_click_day", today).putInt("facebook_click_day", today).apply();
        // Storing today's day of month for both click keys makes the click state not stale, so the
        // next page adds no banner view.
        assertFalse(AppHelper.isAdMobClickStale(prefs()));
        home = home();
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.ad_banner_container_top)).getChildCount());
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.flipper_ad)).getDisplayedChild());
        // Russia: Yandex only.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("ru");
        home = home();
        assertTrue(((ViewGroup) home.findViewById(R.id.ad_banner_container_top)).getChildAt(0) instanceof BannerAdView);
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.flipper_ad)).getDisplayedChild());
    }
}
