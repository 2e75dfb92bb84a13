/*
 * Shows one product passed in the launching Intent and lets the user buy it, share it, save it as
 * a favorite or expand its description. For some stores onCreate starts a scraper whose callback
 * patches the product's pictures and description and then calls bindProductViews; any other store
 * is bound at once. Banner ads run as a waterfall between AdMob and Facebook native banners, and
 * shared loaded and failed flags decide which network fills the top slot and which fills the
 * bottom one. Yandex serves banners and interstitials when the country code is RU. buy() requests
 * an interstitial, the next onResume shows it, and onDestroy cancels scrapers and releases ad
 * objects.
 */
package com.calrelia.mens_clothing.ui.displayoffer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.helper.AppCache;
import app.helper.AppHelper;
import app.helper.AppInitializer;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.adapter.ProductListAdapterNew;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.ProductAndStore;
import com.calrelia.mens_clothing.data.model.Store;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.scraper2.AliExpressScraper;
import app.scraper2.AmazonScraper;
import app.scraper2.BanggoodScraper;
import app.scraper2.EbayScraper;
import app.scraper2.GearbestScraper;

import settings.SettingsHolder;

import com.calrelia.mens_clothing.adapter.ProductImagePagerAdapter;
import com.calrelia.mens_clothing.adapter.StoreListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DisplayOffer extends AppCompatActivity {

    /**
     * Set in onCreate before any listener can fire, and used for the events logged on banner
     * clicks, buy, share and notification opens.
     */
    private FirebaseAnalytics analytics;
    /**
     * At most one of the five scraper fields is assigned, by the if-else store match in onCreate;
     * all are kept so onDestroy can cancel whichever one was started.
     */
    private AmazonScraper amazonScraper;

    private EbayScraper ebayScraper;

    private AliExpressScraper aliExpressScraper;

    private GearbestScraper gearbestScraper;

    private BanggoodScraper banggoodScraper;

    @BindView(R.id.rating_count)
    TextView ratingCount;
    @BindView(R.id.store_title)
    TextView storeTitle;

    @BindView(R.id.store)
    ImageView store;

    @BindView(R.id.rv_stores)
    RecyclerView rvStores;

    @BindView(R.id.rv_related_product)
    RecyclerView rvRelatedProduct;

    @BindView(R.id.btn_buy)
    Button btnBuy;

    @BindView(R.id.tv_source_desc)
    TextView tvSourceDesc;

    @BindView(R.id.tv_related_product_title)
    TextView tvRelatedProductTitle;

    @BindView(R.id.tv_product_details)
    TextView tvProductDetails;

    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ratingProduct)
    AppCompatRatingBar ratingProduct;

    @BindView(R.id.tv_discount)
    TextView tvDiscount;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_product)
    TextView tvProduct;

    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.flipper_global)
    ViewFlipper flipperGlobal;

    /**
     * Filled by injectDisplayOffer in onCreate, so no injected field may be read before that call;
     * click-day values are written through preferencesEditor and read back through these
     * preferences by the AppHelper stale checks.
     */
    @Inject
    SharedPreferences preferences;
    @Inject
    Resources resources;
    @Inject
    SettingsHolder appRepository;

    @Inject
    SharedPreferences.Editor preferencesEditor;

    /**
     * Deserialized from the "product" extra in onCreate and possibly null; each click handler and
     * bindProductViews check it, while the scraper callbacks change it in place before rebinding.
     */
    private Product product;

    /**
     * Placeholder shown while banners load; it is hidden as soon as a banner appears at the top,
     * or once every attempt has ended.
     */
    @BindView(R.id.banner_shimmer)
    ShimmerFrameLayout bannerShimmer;
    @BindView(R.id.facebook_banner_container)
    LinearLayout facebookBannerContainer;

    /**
     * Holds the top AdMob banner and also the top Yandex banner, so hiding it in onResume hides
     * whichever of the two is there.
     */
    @BindView(R.id.ad_mob_banner_container)
    LinearLayout adMobBannerContainer;
    /**
     * Bottom slot for every network: AdMob, Yandex and the Facebook banner placed at position 1
     * all go here.
     */
    @BindView(R.id.ad_mob_banner_container_bottom)
    LinearLayout adMobBannerContainerBottom;

    private Unbinder unbinder;
    /**
     * Taken from the most recent showFacebookBanner so that a Facebook click can disable this
     * button.
     */
    private Button facebookCallToAction;
    /**
     * Latest Facebook banner requested; onAdLoaded compares the delivered ad against it and
     * ignores any other.
     */
    private NativeBannerAd facebookBannerAd;
    /**
     * Latest AdMob banner view, paused, resumed and destroyed with the activity lifecycle.
     */
    private AdView adMobBannerView;
    /**
     * Non-null only between a Yandex load callback and the ad's dismissal or
     * releaseInterstitialAds.
     */
    private com.yandex.mobile.ads.interstitial.InterstitialAd yandexInterstitialAd = null;
    /**
     * Non-null means a loaded AdMob interstitial that has not been shown yet; the dismiss and
     * failed-to-show callbacks clear it.
     */
    private InterstitialAd adMobInterstitialAd;
    /**
     * Read from the "from_notification" extra; back and up navigation then open HomePageActivity.
     */
    private boolean openedFromNotification = false;
    private InterstitialAdLoader yandexInterstitialLoader = null;

    /**
     * Assigned in loadConsentThenAds; loadAdsAfterConsent and showConsentForm read it, so they
     * must run only from that method's callbacks.
     */
    private ConsentInformation consentInformation;
    /**
     * The four flags are shared by the AdMob and Facebook banner listeners. Each listener sets its
     * own flag first and then reads the other network's flags to choose whether to request that
     * network and for which slot, so a network that has already answered is not requested again.
     */
    private boolean adMobLoaded = false;
    private boolean facebookLoaded = false;
    private boolean adMobFailed = false;
    private boolean facebookFailed = false;
    /**
     * Set by maybeShowInterstitial and consumed by the next onResume, which tries one show and
     * then clears it.
     */
    private boolean interstitialPending = false;

    /**
     * Tears down in dependency order: ad views first, then the ButterKnife bindings, then any
     * running scraper, then the Yandex interstitial listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Each running scraper is cancelled here because its result callback calls
        // bindProductViews, which writes into views that were just unbound.
        if (amazonScraper != null) {
            amazonScraper.cancel();
        }

        if (ebayScraper != null) {
            ebayScraper.cancel();
        }

        if (aliExpressScraper != null) {
            aliExpressScraper.cancel();
        }

        if (gearbestScraper != null) {
            gearbestScraper.cancel();
        }

        if (banggoodScraper != null) {
            banggoodScraper.cancel();
        }

        releaseInterstitialAds();
    }

    /**
     * Detaches the Yandex listeners before dropping both references, so the loader and the ad stop
     * holding callbacks that point back into this activity.
     */
    private void releaseInterstitialAds() {
        if (yandexInterstitialLoader != null) {
            yandexInterstitialLoader.setAdLoadListener(null);
            yandexInterstitialLoader = null;
        }
        if (yandexInterstitialAd != null) {
            yandexInterstitialAd.setAdEventListener(null);
            yandexInterstitialAd = null;
        }
    }

    /**
     * Loads the UMP form; both outcomes end in loadAdMobBanner for the same position, through
     * showConsentForm or onConsentFormError.
     */
    private void requestConsentForm(final int position) {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> showConsentForm(position, consentForm),
                error -> onConsentFormError(position, error)
        );
    }

    /**
     * Builds a Facebook native banner view for a loaded ad and places it in the slot given by
     * position. unregisterView runs first so the ad can be registered again against the new views.
     */
    private void showFacebookBanner(NativeBannerAd ad, int position) {
        ad.unregisterView();
        NativeAdLayout adView = new NativeAdLayout(this);
        View inflatedView = LayoutInflater.from(this).inflate(R.layout.native_small_banner_facebook_ad_layout, adView, false);
        adView.addView(inflatedView);

        RelativeLayout adChoicesContainer = inflatedView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, adView);
        // Clearing the container first makes the AdChoices view its only child, even when the
        // layout already held something.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = inflatedView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = inflatedView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = inflatedView.findViewById(R.id.native_ad_sponsored_label);
        MediaView iconView = inflatedView.findViewById(R.id.native_icon_view);
        facebookCallToAction = inflatedView.findViewById(R.id.native_ad_call_to_action);

        facebookCallToAction.setText(ad.getAdCallToAction());
        facebookCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // The title becomes clickable only when the call-to-action is hidden; the button itself is
        // registered either way, even while invisible.
        List<View> clickableViews = new ArrayList<>();
        if (facebookCallToAction.getVisibility() != View.VISIBLE) {
            clickableViews.add(nativeAdTitle);
        }
        clickableViews.add(facebookCallToAction);

        ad.registerViewForInteraction(inflatedView, iconView, clickableViews);

        // The shimmer is hidden for either position, because a Facebook banner is only shown after
        // a successful load.
        if (bannerShimmer != null) {
            bannerShimmer.setVisibility(View.GONE);
        }

        // A position-0 banner falls through to the bottom container when the Facebook container is
        // null.
        if (position == 0 && facebookBannerContainer != null) {
            facebookBannerContainer.addView(adView);
            facebookBannerContainer.setVisibility(View.VISIBLE);
        } else if (adMobBannerContainerBottom != null) {
            adMobBannerContainerBottom.addView(adView);
            adMobBannerContainerBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates an adaptive AdMob banner with the unit id from settings, adds it to the top
     * container for position 0 or to the bottom one otherwise, and uses its result to steer the
     * Facebook half of the waterfall. The field keeps only the latest view.
     */
    private void loadAdMobBanner(final int position) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBannerView = new AdView(this);
        AdSize adSize = AppHelper.getAdSize(this);
        adMobBannerView.setAdSize(adSize);
        adMobBannerView.setAdUnitId(AppCache.getSettings().getBannerDisplayOfferAdMob());

        if (position == 0 && adMobBannerContainer != null) {
            adMobBannerContainer.addView(adMobBannerView);
        } else if (adMobBannerContainerBottom != null) {
            adMobBannerContainerBottom.addView(adMobBannerView);
        }

        adMobBannerView.loadAd(adRequest);
        adMobBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                analytics.logEvent(position == 0 ? "DspOfferAdMobClickTop" : "DspOfferAdMobClickBottom", null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adMobFailed = true;
                if (!facebookLoaded && !facebookFailed) {
                    loadFacebookBanner(0);
                }
                // Hides the shimmer only when both networks have failed; for example Facebook
                // errors first, then AdMob fails at 0 and reaches this branch.
                if (facebookFailed && adMobFailed) {
                    if (bannerShimmer != null) {
                        bannerShimmer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                adMobLoaded = true;
                if (position == 0) {
                    if (adMobBannerContainer != null) {
                        if (bannerShimmer != null) {
                            bannerShimmer.setVisibility(View.GONE);
                        }
                        adMobBannerContainer.setVisibility(View.VISIBLE);
                    }
                } else if (adMobBannerContainerBottom != null) {
                    adMobBannerContainerBottom.setVisibility(View.VISIBLE);
                }
                if (!facebookLoaded && !facebookFailed) {
                    loadFacebookBanner(1);
                }
            }

            @Override
            public void onAdOpened() {
                // Stores today's day of month under ad_mob_click_day, the same key the AdMob
                // interstitial click writes, in the preferences that isAdMobClickStale receives in
                // onCreate, maybeShowInterstitial and onResume.
                preferencesEditor.putInt("ad_mob_click_day", AppHelper.getDayOfMonth());
                preferencesEditor.apply();
            }
        });
    }

    /**
     * Loads a sticky Yandex banner into the top AdMob container for position 0 or the bottom
     * container otherwise; onCreate calls it for the RU country code, and it has no fallback to
     * any other network.
     */
    private void loadYandexBanner(int position) {
        BannerAdView yandexBannerView = new BannerAdView(this);
        yandexBannerView.setAdUnitId("YOUR_YANDEX_BANNER_AD_UNIT_ID");
        yandexBannerView.setAdSize(BannerAdSize.stickySize(this, AdSize.FULL_WIDTH));
        com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();

        LinearLayout yandexBannerContainer = position == 0 ? adMobBannerContainer : adMobBannerContainerBottom;
        yandexBannerContainer.addView(yandexBannerView);
        yandexBannerView.loadAd(adRequest);

        yandexBannerView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.i("myDebug", "Banner Yandex onAdLoaded");
                // As with AdMob, only a top-slot load hides the shimmer here.
                if (position == 0) {
                    if (bannerShimmer != null) {
                        bannerShimmer.setVisibility(View.GONE);
                    }
                    LinearLayout container = adMobBannerContainer;
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                } else {
                    LinearLayout container = adMobBannerContainerBottom;
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                Log.i("myDebug", "Yandex onAdFailedToLoad" + error.getDescription());
                // Any Yandex failure ends the banner attempt and hides the shimmer.
                if (bannerShimmer != null) {
                    bannerShimmer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClicked() {
                // Records yandex_click_day; onResume passes these preferences to
                // isYandexClickStale and hides the top container when that check returns false.
                preferencesEditor.putInt("yandex_click_day", AppHelper.getDayOfMonth());
                preferencesEditor.apply();
                analytics.logEvent(position == 0 ? "DspOfferYandexClickTop" : "DspOfferYandexClickBottom", null);
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(ImpressionData data) {
            }
        });
    }

    /**
     * The consent form is shown only when consent is required. The AdMob banner is then loaded
     * after the user dismisses it, whether the dismissal reports an error or not. For any other
     * status the banner loads at once.
     */
    private void showConsentForm(final int position, ConsentForm form) {
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            form.show(this, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(FormError error) {
                    loadAdMobBanner(position);
                }
            });
        } else {
            loadAdMobBanner(position);
        }
    }

    private void onConsentFormError(int position, FormError error) {
        // A form that fails to load still leads to the banner, so ads never wait on a working
        // consent form.
        Log.e("myDebug", "Error_ConsentInformation: " + error.getMessage());
        loadAdMobBanner(position);
    }

    // ---- Scraper result callbacks ----

    private void applyAmazonResult(String picUrls, String description) {
        // An empty string from the scraper means it found nothing, so the Intent's value stays;
        // either way bindProductViews runs once for each result.
        if (!picUrls.equals("")) {
            product.setPictureListUrl(picUrls);
        }
        if (!description.equals("")) {
            product.setDescription(description);
        }
        bindProductViews();
    }

    private void applyEbayResult(String picUrls, String description) {
        if (!picUrls.equals("")) {
            // The anchored replaceFirst drops one trailing separator, e.g. "a.jpg;;b.jpg;;"
            // becomes "a.jpg;;b.jpg"; a string without that ending is stored unchanged.
            product.setPictureListUrl(picUrls.replaceFirst(";;$", ""));
        }
        if (!description.equals("")) {
            product.setDescription(description);
        }
        bindProductViews();
    }

    private void applyAliExpressResult(String picUrls, String description) {
        if (!picUrls.equals("")) {
            // Drops a trailing "];;", e.g. "a.jpg;;b.jpg];;" becomes "a.jpg;;b.jpg"; a string not
            // ending that way is kept as is.
            product.setPictureListUrl(picUrls.replaceFirst("];;$", ""));
        }
        if (!description.equals("")) {
            product.setDescription(description);
        }
        bindProductViews();
    }

    private void applyGearbestResult(String picUrls, String description) {
        if (!picUrls.equals("")) {
            // Pictures from this scraper are stored exactly as returned, with no trimming.
            product.setPictureListUrl(picUrls);
        }
        if (!description.equals("")) {
            product.setDescription(description);
        }
        bindProductViews();
    }

    private void applyBanggoodResult(String picUrls, String description) {
        if (!picUrls.equals("")) {
            // Like the previous callback, pictures are stored unchanged and an empty description
            // is ignored.
            product.setPictureListUrl(picUrls);
        }
        if (!description.equals("")) {
            product.setDescription(description);
        }
        bindProductViews();
    }

    /**
     * Runs on the success path of requestConsentInfoUpdate, so consentInformation holds fresh
     * status; with no form available the banner loads at once.
     */
    private void loadAdsAfterConsent(int position) {
        if (consentInformation.isConsentFormAvailable()) {
            requestConsentForm(position);
        } else {
            loadAdMobBanner(position);
        }
    }

    private void onConsentInfoError(int position, FormError error) {
        Log.e("myDebug", "Error_ConsentInformation: " + error.getMessage());
        loadAdMobBanner(position);
    }

    /**
     * Loads an AdMob interstitial with the unit id from settings and attaches full-screen
     * callbacks once it arrives; showAdMobInterstitial shows it later from onResume.
     */
    private void loadAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AppCache.getSettings().getDisplayOfferInterstitial(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.i("myDebug", "adMob interstitial onAdLoaded");
                        // Stored only here, so a non-null field always holds an ad that has
                        // loaded.
                        adMobInterstitialAd = interstitialAd;
                        adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d("myDebug", "Ad was clicked.");
                                // Writes the same key as the banner's onAdOpened, so an
                                // interstitial click and a banner click share one stored day.
                                preferencesEditor.putInt("ad_mob_click_day", AppHelper.getDayOfMonth());
                                preferencesEditor.apply();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("myDebug", "Ad dismissed fullscreen content.");
                                // Cleared after dismissal and after a failed show, so
                                // showAdMobInterstitial never shows a used ad a second time.
                                adMobInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e("myDebug", "Ad failed to show fullscreen content.");
                                adMobInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d("myDebug", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("myDebug", "Ad showed fullscreen content.");
                                // The app-wide flag is set here. maybeShowInterstitial tests
                                // AppCache.isAdMobInterstitialShown() before loading, which appears to
                                // limit loads after a show.
                                AppCache.setAdMobInterstitialShown(true);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("myDebug", loadAdError.toString());
                        // A failed load leaves the field null, and the next onResume only logs
                        // that no ad was ready.
                        adMobInterstitialAd = null;
                    }
                });
    }

    /**
     * Starts loading the interstitial for this country and marks it pending; nothing is shown
     * here.
     */
    private void maybeShowInterstitial() {
        if (AppCache.getSettings().getDisplayOfferInterstitialEnabled() == 1) {
            // RU with a Yandex ad not yet shown creates the Yandex loader. RU with one already
            // shown falls to the else-if, which excludes RU, so nothing loads.
            if (AppHelper.getCountryCode(this).equals("RU")
                    && !AppCache.isYandexInterstitialShown()) {
                initYandexInterstitialLoader();
            } else if (AppHelper.isInstalledFromPlay(this)
                    && AppHelper.isAdMobClickStale(preferences)
                    && !AppHelper.getCountryCode(this).equals("RU")
                    && !AppCache.isAdMobInterstitialShown()
                    && adMobInterstitialAd == null) {
                loadAdMobInterstitial();
            }
            // Pending is set whenever interstitials are enabled, even when no load was started;
            // onResume then shows whatever happens to be ready.
            interstitialPending = true;
        }
    }

    /**
     * Does nothing without a loader, e.g. after releaseInterstitialAds or when
     * initYandexInterstitialLoader never ran.
     */
    private void loadYandexInterstitial() {
        if (yandexInterstitialLoader != null) {
            AdRequestConfiguration config = new AdRequestConfiguration.Builder("YOUR_YANDEX_INTERSTITIAL_AD_UNIT_ID").build();
            yandexInterstitialLoader.loadAd(config);
        }
    }

    /**
     * Requests a Facebook native banner with the placement id from settings and replaces
     * facebookBannerAd with it; the listener below moves the waterfall forward on load or error.
     */
    private void loadFacebookBanner(final int position) {
        facebookBannerAd = new NativeBannerAd(this, AppCache.getSettings().getNativeSmallBannerDisplayOfferFace());

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The flag is set before the identity check, so even a delivered ad that is no
                // longer current counts as a Facebook load.
                facebookLoaded = true;
                // Only the ad held in facebookBannerAd is shown; a callback from an earlier
                // request is ignored.
                if (facebookBannerAd == null || facebookBannerAd != ad) {
                    return;
                }
                showFacebookBanner(facebookBannerAd, position);
                // AdMob, if it has not answered, is sent through consent to fill the bottom slot.
                if (!adMobLoaded && !adMobFailed) {
                    loadConsentThenAds(1);
                }
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                facebookFailed = true;
                // AdMob, if it has not answered, takes position 0, the top slot this Facebook ad
                // failed to fill.
                if (!adMobLoaded && !adMobFailed) {
                    loadConsentThenAds(0);
                }
                if (facebookFailed && adMobFailed) {
                    if (bannerShimmer != null) {
                        bannerShimmer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Records facebook_click_day, which onCreate and onResume pass to
                // isFacebookClickStale.
                preferencesEditor.putInt("facebook_click_day", AppHelper.getDayOfMonth());
                preferencesEditor.apply();
                if (facebookCallToAction != null) {
                    // The call-to-action button from the last showFacebookBanner is handed to
                    // AppHelper.disableClickFor with 60000L.
                    AppHelper.disableClickFor(facebookCallToAction, 60000L);
                }
                analytics.logEvent(position == 0 ? "DspOfferFaceClickTop" : "DspOfferFaceClickBottom", null);
            }
        };

        facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    /**
     * Creates a loader whose success callback only stores the ad, then starts the first load; the
     * ad is shown later by showYandexInterstitial.
     */
    private void initYandexInterstitialLoader() {
        yandexInterstitialLoader = new InterstitialAdLoader(this);
        yandexInterstitialLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                yandexInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                Log.i("myDebug", "onAdFailedToLoad: " + error.getDescription());
            }
        });
        // The listener must be attached before this load so the result is not missed.
        loadYandexInterstitial();
    }

    /**
     * Shows the ad only if one has loaded by the time onResume runs; otherwise it just logs.
     */
    private void showAdMobInterstitial() {
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.show(this);
        } else {
            Log.d("myDebug", "The interstitial ad wasn't ready yet.");
        }
    }

    private void showYandexInterstitial() {
        if (yandexInterstitialAd != null) {
            // The event listener is attached just before show so that the dismiss handling below
            // applies to this ad.
            yandexInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Sets the app-wide flag that maybeShowInterstitial tests before creating
                    // another Yandex loader.
                    AppCache.setYandexInterstitialShown(true);
                }

                @Override
                public void onAdFailedToShow(com.yandex.mobile.ads.common.AdError adError) {
                    Log.i("myDebug", "onAdFailedToShow: " + adError.getDescription());
                }

                @Override
                public void onAdDismissed() {
                    // Clears the used ad and asks the loader for a new one, which needs the loader
                    // to still exist.
                    if (yandexInterstitialAd != null) {
                        yandexInterstitialAd.setAdEventListener(null);
                        yandexInterstitialAd = null;
                    }
                    loadYandexInterstitial();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpression(ImpressionData data) {
                }
            });
            yandexInterstitialAd.show(this);
        }
    }

    /**
     * Requests consent information and then loads the AdMob banner at this position. The consent
     * request itself can fail, and onConsentInfoError then loads the banner anyway, so the
     * banner does not depend on consent succeeding.
     */
    private void loadConsentThenAds(final int position) {
        // Every consent request from this method carries these debug settings and test device id.
        ConsentDebugSettings parameters = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(2)
                .addTestDeviceHashedId("YOUR_TEST_DEVICE_ID")
                .build();

        ConsentRequestParameters consentRequest = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(parameters)
                .setTagForUnderAgeOfConsent(false)
                .build();

        // The field must be assigned before requestConsentInfoUpdate, because its success callback
        // reads it through loadAdsAfterConsent and showConsentForm.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, consentRequest,
                () -> loadAdsAfterConsent(position),
                error -> onConsentInfoError(position, error)
        );
    }

    /**
     * Fills every product view. It runs once, after a scraper result arrives, and it runs again
     * for each later result. When no scraper matches the store, onCreate runs it once with the
     * product as it came. Each call advances the image flipper with showNext(), and it reloads the
     * related-product and store lists.
     */
    private void bindProductViews() {
        // onCreate shows child 1 of the outer flipper; every bind switches it to child 0.
        flipperGlobal.setDisplayedChild(0);
        if (product != null) {
            tvProduct.setText(product.getName());
            tvPrice.setText(product.getPrice());
            tvOldPrice.setText(product.getOldPrice());
            // The strike-through flag is OR-ed in and never cleared, so it persists through later
            // binds.
            if (product.getOldPrice() != null && !product.getOldPrice().equals("")) {
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (product.getDiscount() != null && !product.getDiscount().equals("")) {
                // E.g. a discount of "20%" shows "(-20%)"; a null or empty discount leaves the
                // earlier text in place.
                tvDiscount.setText("(-" + product.getDiscount() + ")");
            }
            // A null rating shows zero stars rather than keeping the old value.
            ratingProduct.setRating(product.getRating() != null ? product.getRating().floatValue() : 0.0F);
            if (product.getRatingCount() != null) {
                // "15" shows "(15)", an empty count clears the text, and a null count leaves it
                // unchanged.
                ratingCount.setText(!product.getRatingCount().equals("") ? ("(" + product.getRatingCount() + ")") : "");
            }
            if (product.getStore() != null) {
                // The literal Amz_new is replaced before upper-casing, and any other store is only
                // upper-cased, e.g. "shop" becomes "SHOP" in the buy_if_from text.
                btnBuy.setText(getString(R.string.buy_if_from, product.getStore().replace("Amz_new", "amazon").toUpperCase()));
                // The logo is found by store name in preferences; when no store matches, the image
                // keeps what it had.
                Store store = AppHelper.findStoreByName(product.getStore(), preferences);
                if (store != null) {
                    Glide.with(this)
                            .load(store.getStoreLogoUrl())
                            .into(this.store);
                }
            }
            // The five-argument deal text needs both an old price and a discount; if either is
            // null or empty, the three-argument text is used.
            if (product.getOldPrice() != null && product.getDiscount() != null
                    && !product.getOldPrice().equals("") && !product.getDiscount().equals("")) {
                tvSourceDesc.setText(getString(R.string.source_has_deal1,
                        product.getStore(), product.getName(), product.getPrice(),
                        product.getOldPrice(), product.getDiscount()));
            } else {
                tvSourceDesc.setText(getString(R.string.source_has_deal2,
                        product.getStore(), product.getName(), product.getPrice()));
            }
            ViewPager pager = findViewById(R.id.view_pager);
            // E.g. "a.jpg;;b.jpg" gives two pages; String.split drops trailing empty strings, so a
            // trailing ";;" adds no empty page.
            String[] picLinks = product.getPictureListUrl().split(";;");
            ProductImagePagerAdapter pagerAdapter = new ProductImagePagerAdapter(this, picLinks);
            pager.setAdapter(pagerAdapter);
            TabLayout tabLayout = findViewById(R.id.tab_layout);
            // The tabs follow the pager, one per picture.
            tabLayout.setupWithViewPager(pager, true);
            // The first bind moves from child 0, set in onCreate, to child 1; ViewFlipper wraps
            // around after its last child on later binds.
            flipper.showNext();

            rvRelatedProduct.setHasFixedSize(true);
            // Related products appear in a two-column grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            rvRelatedProduct.setLayoutManager(gridLayoutManager);
            List<ProductAndStore> products = new ArrayList<>();
            List<Product> productList;
            // The database is used only when it is ready and holds more than 6 products, i.e. 7 or
            // more; otherwise the fallback helper supplies the list. getAll runs twice when the
            // test passes.
            if (AppCache.isDatabaseReady() && AppCache.getDatabase(this).productDao().getAll().size() > 6) {
                productList = AppCache.pickRelatedProducts(AppCache.getDatabase(this).productDao().getAll(), product, 2);
            } else {
                productList = AppHelper.loadRelated2Products(this);
            }
            // A null list hides the section title, while an empty list still gets an adapter.
            if (productList != null) {
                for (Product p : productList) {
                    // Each product is wrapped with 0 as its first argument.
                    products.add(new ProductAndStore(0, p));
                }
                ProductListAdapterNew relatedProductAdapter = new ProductListAdapterNew(this, products);
                rvRelatedProduct.setAdapter(relatedProductAdapter);
            } else {
                tvRelatedProductTitle.setVisibility(View.GONE);
            }

            rvStores.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvStores.setLayoutManager(linearLayoutManager);
            List<Product> storeProducts;
            // Same threshold as above, but 6 products are picked for the store list.
            if (AppCache.isDatabaseReady() && AppCache.getDatabase(this).productDao().getAll().size() > 6) {
                storeProducts = AppCache.pickRelatedProducts(AppCache.getDatabase(this).productDao().getAll(), product, 6);
            } else {
                storeProducts = AppHelper.loadRelated6Products(this);
            }
            // A null list leaves the previous adapter, if any, in place.
            if (storeProducts != null) {
                StoreListAdapter storeListAdapter = new StoreListAdapter(this, storeProducts);
                rvStores.setAdapter(storeListAdapter);
            }
        }
    }

    /**
     * Opens the product page in the link form that suits its store; the interstitial request runs
     * first and even when product is null, so the ad can load while the page is in front and show
     * when onResume runs on return.
     */
    @OnClick({R.id.btn_buy, R.id.store})
    public void buy() {
        maybeShowInterstitial();
        if (product != null) {
            int pos;
            // Store name to link code. Codes 12, 5 and 0 go through AppHelper pass-through
            // helpers. Code 1 gets an affiliate URL and code 7 gets campaign parameters. The
            // listed plain codes use the raw product URL. -1, for an unknown store, uses the
            // affiliate URL when one is present, as does a product without a store.
            switch (AppHelper.storeKey(product.getStore())) {
                case "FLIPKART":
                    pos = 2;
                    break;
                case "SNAP DEAL":
                    pos = 3;
                    break;
                case "SHOP CLUES":
                    pos = 4;
                    break;
                case "EBAY":
                    pos = 7;
                    break;
                case "AMAZON":
                    pos = 12;
                    break;
                case "WALMART":
                    pos = 11;
                    break;
                case "ISHOPPING":
                    pos = 10;
                    break;
                case "GEARBEST":
                    pos = 0;
                    break;
                case "ALIEXPRESS":
                    pos = 1;
                    break;
                case "BANGGOOD":
                    pos = 5;
                    break;
                case "ETSY":
                    pos = 8;
                    break;
                case "JUMIA":
                    pos = 9;
                    break;
                case "MERCADOLIVRE":
                    pos = 13;
                    break;
                case "TOKOPEDIA":
                    pos = 6;
                    break;
                default:
                    pos = -1;
                    break;
            }
            String link;
            // Every branch passes the plain product URL as the second argument, along with the
            // DisplayOffer source, the store and the navigator setting; only the first argument
            // differs.
            switch (pos) {
                case 12:
                    link = AppHelper.passThroughUrl(product.getProductUrl());
                    AppHelper.openUrlWithOptions(this, link, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                case 5:
                    link = AppHelper.passThroughTitle(product.getProductUrl());
                    AppHelper.openUrlWithOptions(this, link, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                case 0:
                    link = AppHelper.passThroughLabel(product.getProductUrl());
                    AppHelper.openUrlWithOptions(this, link, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                case 3:
                case 2:
                case 4:
                case 6:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                    link = product.getProductUrl();
                    AppHelper.openUrlWithOptions(this, link, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                case 1:
                    link = AppHelper.buildAffiliateUrl(this, preferences, product.getProductUrl(), product.getStore());
                    AppHelper.openUrlWithOptions(this, link, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                case 7:
                    link = AppHelper.appendCampaignParams(this, preferences, product.getProductUrl(), product.getStore());
                    AppHelper.openUrlWithOptions(this, link, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                default:
                    // When the product has no affiliate URL, the plain product URL is opened.
                    link = product.getProductAffUrl() != null ? product.getProductAffUrl() : product.getProductUrl();
                    AppHelper.openUrlWithOptions(this, link, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
            }
            // Logged only after a link was opened; a null product shows the snackbar instead.
            analytics.logEvent("DisplayOffer_buy", null);
        } else {
            AppHelper.showSnackbar(this, R.string.error_connexion_check_and_try, 3, false);
        }
    }

    /**
     * Saves a trimmed copy of the product as a favorite. Only the first picture is kept and the
     * description is cleared. The shown Product gets its pictures and description back once it is
     * stored, so the views bound from it later keep them.
     */
    @OnClick(R.id.favorite)
    public void favorite() {
        // Works on the shown Product itself, which is why its fields are saved first and restored
        // at the end.
        if (product != null) {
            String pictureListUrl = product.getPictureListUrl(), description = product.getDescription();
            // The flag is set before the database check, so it is set even when saving fails.
            AppCache.setFavoriteSaved(true);
            if (product.getPictureListUrl() != null) {
                String[] list = product.getPictureListUrl().split(";;");
                // Only the first picture is kept, e.g. "a.jpg;;b.jpg" becomes "a.jpg".
                if (list.length > 0) {
                    product.setPictureListUrl(list[0]);
                }
            }
            product.setDescription("");
            product.setIsFavorite(1);
            if (AppCache.isDatabaseReady()) {
                AppCache.getDatabase(this).productDao().insertFavoriteProduct(product);
                Toast.makeText(this, getString(R.string.product_saved), Toast.LENGTH_SHORT).show();
                String favoriteName = product.getName();
                // substring(0, 30) throws for names under 30 characters or a null name, and the
                // catch keeps the full name; e.g. a 12-character name is stored whole, a
                // 45-character one as its first 30.
                try {
                    favoriteName = product.getName().substring(0, 30);
                } catch (Exception ignore) {
                }
                preferencesEditor.putString("favorite_product", favoriteName);
                preferencesEditor.apply();
            } else {
                Toast.makeText(this, getString(R.string.error_connexion_check_and_try), Toast.LENGTH_SHORT).show();
            }
            // Restored whatever the database outcome, so the views bound later from this object
            // keep their pictures and description.
            product.setPictureListUrl(pictureListUrl);
            product.setDescription(description);
        }
        // Runs on every tap, with or without a product.
        AppHelper.scheduleRateDialog(this, false);
    }

    /**
     * When the screen was opened from a notification, back also starts HomePageActivity before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (openedFromNotification) {
            startActivity(new Intent(this, HomePageActivity.class));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_offer_new);
        ((ConApplication) getApplication()).getAppComponent().injectDisplayOffer(this);
        AppInitializer.init(this);
        // Binding must follow setContentView, and the bound toolbar and flippers are used in the
        // next lines.
        unbinder = ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        setSupportActionBar(toolbar);
        setTitle(R.string.title_display_offer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both flippers start in their loading state until bindProductViews runs.
        flipper.setDisplayedChild(0);
        flipperGlobal.setDisplayedChild(1);
        Intent intent = getIntent();
        if (intent != null) {
            // product stays null when the extra is missing, and each handler checks for that.
            product = (Product) intent.getSerializableExtra("product");
            openedFromNotification = intent.getBooleanExtra("from_notification", false);
            if (openedFromNotification) {
                AppCache.setOpenedFromNotification(true);
                // Cancels the notification with a null tag and id 99, zeroes the badge and resets
                // the stored open count.
                NotificationManagerCompat.from(this).cancel(null, 99);
                AppHelper.updateBadgeCount(this, 0);
                analytics.logEvent("DisplayOffer_from_notification", null);
                preferencesEditor.putInt("nbr_open_notification", 0);
                preferencesEditor.apply();
            }
        }

        // RU always gets a top Yandex banner; the enable setting, banner flag and Play install
        // check apply only to the other branch.
        if (AppHelper.getCountryCode(this).equals("RU")) {
            loadYandexBanner(0);
        } else if (AppCache.getSettings().getAdDisplayOfferEnable() == 1
                && AppCache.isBannerAdsEnabled()
                && AppHelper.isInstalledFromPlay(this)) {
            // Every first request targets position 0; the bottom slot is reached only through the
            // waterfall callbacks.
            int position = 0;
            // One network name is picked from the settings list and upper-cased, so "admob" and
            // "ADMOB" match the same case.
            switch (AppHelper.pickRandomPart(AppCache.getSettings().getAdNetworksBanner()).toUpperCase()) {
                case "ADMOB":
                    // A stale AdMob click lets AdMob go first through consent. Otherwise Facebook
                    // is tried if its own click is stale, and if neither is stale no banner loads
                    // and the shimmer is hidden.
                    if (!AppHelper.isAdMobClickStale(preferences)) {
                        if (AppHelper.isFacebookClickStale(preferences)) {
                            loadFacebookBanner(position);
                        } else if (bannerShimmer != null) {
                            bannerShimmer.setVisibility(View.GONE);
                        }
                    } else {
                        loadConsentThenAds(position);
                    }
                    break;
                case "FACEBOOK":
                    // Mirrors the ADMOB case with Facebook preferred: Facebook if its click is
                    // stale, then AdMob if its click is stale, and otherwise no banner.
                    if (AppHelper.isFacebookClickStale(preferences)) {
                        loadFacebookBanner(position);
                    } else if (!AppHelper.isAdMobClickStale(preferences)) {
                        if (bannerShimmer != null) {
                            bannerShimmer.setVisibility(View.GONE);
                        }
                    } else {
                        loadConsentThenAds(position);
                    }
                    break;
                default:
                    // An unknown network name loads no banner.
                    if (bannerShimmer != null) {
                        bannerShimmer.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            if (bannerShimmer != null) {
                bannerShimmer.setVisibility(View.GONE);
            }
        }

        // Starts the scraper that matches the store name, ignoring case. Its result callback fills
        // the views. Any other store, or none, shows the product as it came.
        if (product != null && product.getStore() != null) {
            if (product.getStore().equalsIgnoreCase("AMZ_NEW")) {
                // Each scraper gets the product URL, the driver setting and its result callback,
                // and its work begins with start().
                amazonScraper = new AmazonScraper(product.getProductUrl(), AppCache.getSettings().getDriver(), this::applyAmazonResult);
                amazonScraper.start();
            } else if (product.getStore().equalsIgnoreCase("EBAY")) {
                ebayScraper = new EbayScraper(product.getProductUrl(), AppCache.getSettings().getDriver(), this::applyEbayResult);
                ebayScraper.start();
            } else if (product.getStore().equalsIgnoreCase("ALIEXPRESS")) {
                aliExpressScraper = new AliExpressScraper(product.getProductUrl(), AppCache.getSettings().getDriver(), this::applyAliExpressResult);
                aliExpressScraper.start();
            } else if (product.getStore().equalsIgnoreCase("GEARBEST")) {
                gearbestScraper = new GearbestScraper(product.getProductUrl(), AppCache.getSettings().getDriver(), this::applyGearbestResult);
                gearbestScraper.start();
            } else if (product.getStore().equalsIgnoreCase("BANGGOOD")) {
                banggoodScraper = new BanggoodScraper(product.getProductUrl(), AppCache.getSettings().getDriver(), this::applyBanggoodResult);
                banggoodScraper.start();
            } else {
                bindProductViews();
            }
        } else {
            bindProductViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The flag is copied before finish(), and HomePageActivity is started afterwards when
            // it was set.
            boolean fromNotif = openedFromNotification;
            finish();
            if (fromNotif) {
                startActivity(new Intent(this, HomePageActivity.class));
            }
        }
        // Returns true for every item, including ones other than home.
        return true;
    }

    @Override
    protected void onPause() {
        // Pauses the AdMob banner before the activity itself pauses.
        if (adMobBannerView != null) {
            adMobBannerView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The AdMob banner resumes after the activity does.
        super.onResume();
        if (adMobBannerView != null) {
            adMobBannerView.resume();
        }
        // A recent AdMob or Yandex click hides the top container. The Facebook container is
        // checked only when that first test fails, so at most one of the two is hidden per resume.
        if (adMobBannerContainer != null && (!AppHelper.isAdMobClickStale(preferences)
                || !AppHelper.isYandexClickStale(preferences))) {
            adMobBannerContainer.setVisibility(View.GONE);
        } else if (facebookBannerContainer != null
                && !AppHelper.isFacebookClickStale(preferences)) {
            facebookBannerContainer.setVisibility(View.GONE);
        }
        // Yandex is chosen for RU, matching maybeShowInterstitial; pending is cleared even when no
        // ad was ready.
        if (interstitialPending) {
            if (AppHelper.getCountryCode(this).equals("RU")) {
                showYandexInterstitial();
            } else {
                showAdMobInterstitial();
            }
            interstitialPending = false;
        }
    }

    @OnClick(R.id.share)
    public void share() {
        if (product != null) {
            String url;
            // Uses the same store-to-URL rewrite as buy(), keyed by name. A store not listed here
            // takes the affiliate URL first and the plain URL second, as does a product without a
            // store.
            switch (AppHelper.storeKey(product.getStore())) {
                case "GEARBEST":
                    url = AppHelper.passThroughLabel(product.getProductUrl());
                    break;
                case "ALIEXPRESS":
                    url = AppHelper.buildAffiliateUrl(this, preferences, product.getProductUrl(), product.getStore());
                    break;
                case "BANGGOOD":
                    url = AppHelper.passThroughTitle(product.getProductUrl());
                    break;
                case "AMAZON":
                    url = AppHelper.passThroughUrl(product.getProductUrl());
                    break;
                case "EBAY":
                    url = AppHelper.appendCampaignParams(this, preferences, product.getProductUrl(), product.getStore());
                    break;
                default:
                    url = product.getProductAffUrl() != null ? product.getProductAffUrl() : product.getProductUrl();
                    break;
            }
            // Sends plain text made of the share message, the rewritten store URL and a closing
            // line.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.new_product_share));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.message_share) + "\n\n"
                    + url + "\n\n" + getString(R.string.product_found_in_share)
                    + " https://deals.example/share");
            // Any exception from starting the chooser is caught and reported with a toast.
            try {
                startActivity(Intent.createChooser(intent, "Choose the appropriate program"));
            } catch (Exception ex) {
                Toast.makeText(this, "There are no email clients installed", Toast.LENGTH_SHORT).show();
            }
            // Logged whether or not the chooser opened.
            analytics.logEvent("DisplayOffer_share", null);
        } else {
            AppHelper.showSnackbar(this, R.string.error_connexion_check_and_try, 3, false);
        }
    }

    /**
     * Expands or collapses the description under the source text and swaps the arrow icon to
     * match.
     */
    @OnClick(R.id.tv_source_desc)
    public void tvSourceDescClick() {
        if (product != null) {
            if (product.getDescription() == null || product.getDescription().equals("")) {
                // The placeholder is written into the product, so later taps find a non-empty
                // description.
                product.setDescription(getString(R.string.description_not_found));
            }
            if (product.getDescription() != null && !product.getDescription().equals("")) {
                // Visibility toggles on each tap, and the arrow points up while the details are
                // shown.
                if (tvProductDetails.getVisibility() == View.GONE) {
                    tvProductDetails.setVisibility(View.VISIBLE);
                    tvSourceDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_black_24dp, 0);
                } else {
                    tvProductDetails.setVisibility(View.GONE);
                    tvSourceDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black_24dp, 0);
                }
                // From API 24 the flag-taking overload is used; older versions use the
                // one-argument fromHtml. The text is reset on every tap, including taps that hide
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvProductDetails.setText(Html.fromHtml(product.getDescription(),
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
                } else {
                    tvProductDetails.setText(Html.fromHtml(product.getDescription()));
                }
            }
        }
    }
}
