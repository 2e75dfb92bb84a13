/*
 * Shows one product offer passed in the launching intent: its prices, rating, store, image pager,
 * related products and a collapsible description. The user can buy, share or save it as a
 * favorite. Around the product it runs a banner chain: the country and remote settings pick
 * Yandex, or one of AdMob and Facebook, for the top slot. Whichever of AdMob or Facebook succeeds
 * first then requests the other for the bottom slot, and AdMob is only reached through a consent
 * check. A buy click prepares an interstitial and sets a pending flag that onResume consumes when
 * the user comes back from the store page.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import app.helper.AppCache;
import app.helper.AppHelper;
import app.helper.AppInitializer;

import settings.SettingsHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.calrelia.mens_clothing.adapter.ProductImagePagerAdapter;

import com.calrelia.mens_clothing.adapter.StoreListAdapter;

/**
 * Views are bound by ButterKnife in onCreate, and the preferences, editor, resources and settings
 * are injected through the application component just before that binding.
 */
public class DisplayOfferWithoutJsoupDetails extends AppCompatActivity {
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.flipper_global)
    ViewFlipper flipperGlobal;
    @BindView(R.id.rating_count)
    TextView ratingCount;
    @BindView(R.id.ratingProduct)
    AppCompatRatingBar ratingProduct;
    @BindView(R.id.rv_related_product)
    RecyclerView rvRelatedProduct;
    @BindView(R.id.rv_stores)
    RecyclerView rvStores;
    @BindView(R.id.store)
    ImageView store;
    @BindView(R.id.store_title)
    TextView storeTitle;

    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_product_details)
    TextView tvProductDetails;
    @BindView(R.id.tv_related_product_title)
    TextView tvRelatedProductTitle;
    @BindView(R.id.tv_source_desc)
    TextView tvSourceDesc;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Inject
    Resources resources;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    SharedPreferences.Editor sharedPreferencesEditor;

    @Inject
    SettingsHolder appRepository;
    /**
     * Deserialized from the "product" extra in onCreate. It is null when the extra is missing;
     * then showProduct fills nothing, and buy and share show a snackbar instead.
     */
    private Product product;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set from the "from_notification" extra. When true, leaving through back or the home arrow
     * also starts HomePageActivity.
     */
    private boolean fromNotification;

    //Ads
    private ConsentInformation consentInformation;
    @BindView(R.id.ad_mob_banner_container)
    LinearLayout adMobBannerContainer;
    @BindView(R.id.ad_mob_banner_container_bottom)
    LinearLayout adMobBannerContainerBottom;
    @BindView(R.id.facebook_banner_container)
    LinearLayout facebookBannerContainer;
    @BindView(R.id.banner_shimmer)
    ShimmerFrameLayout bannerShimmer;
    /**
     * The AdMob and Facebook flags are the state shared by the banner callbacks. Each success or
     * failure callback checks the other network's pair and requests that network only while it has
     * neither loaded nor failed. interstitialPending is set by a buy click and cleared by the next
     * onResume.
     */
    private boolean adMobLoaded, adMobFailed, facebookLoaded, facebookFailed, interstitialPending;
    /**
     * The call-to-action button of the inflated Facebook banner, kept so the click callback can
     * disable it for a minute.
     */
    private Button callToActionButton;
    /**
     * Reassigned on every loadFacebookBanner call. onAdLoaded compares callbacks against it, and
     * onDestroy destroys whichever ad is current.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * The last AdMob banner created; onPause, onResume and onDestroy forward the lifecycle to it.
     */
    private AdView adMobBannerView;
    //Interstitial
    private com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitialAd;
    /**
     * The Yandex loader and its loaded ad; releaseInterstitialAds detaches both and clears them.
     */
    private InterstitialAdLoader yandexInterstitialLoader;
    private InterstitialAd yandexInterstitialAd;
    private Unbinder butterKnifeUnbinder;

    /**
     * Removes the listeners, which capture this activity, from the Yandex loader and ad before
     * dropping the references; called from onDestroy.
     */
    private void releaseInterstitialAds() {
        // Release yandexInterstitial loader
        if (yandexInterstitialLoader != null) {
            yandexInterstitialLoader.setAdLoadListener(null);
            yandexInterstitialLoader = null;
        }
        // Release yandexInterstitial ad
        if (yandexInterstitialAd != null) {
            yandexInterstitialAd.setAdEventListener(null);
            yandexInterstitialAd = null;
        }
    }

    /**
     * Reached only when a form is available. A loaded form goes to showConsentFormIfRequired and a
     * load error to onConsentFormError, and both end in loadAdMobBanner for the same position.
     */
    private void loadConsentForm(final int position) {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> DisplayOfferWithoutJsoupDetails.this.showConsentFormIfRequired(position, consentForm),
                formError -> DisplayOfferWithoutJsoupDetails.this.onConsentFormError(position, formError));
    }

    /**
     * Builds the Facebook native banner view from the ad's metadata and places it by position.
     * Position 0 goes to facebookBannerContainer, any other position to the bottom AdMob
     * container, so that container hosts either network's bottom banner.
     */
    private void inflateFacebookBannerAd(final NativeBannerAd nativeBannerAd, final int position) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View adView = inflater.inflate(R.layout.native_small_banner_facebook_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The choices container is cleared and the options view inserted at index 0, so it holds
        // only this ad's options view.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        callToActionButton = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        callToActionButton.setText(nativeBannerAd.getAdCallToAction());
        // A hidden call-to-action uses INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        callToActionButton.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // The title becomes clickable only when the button is hidden, so there is always a
        // clickable text view; the button is added to the list in both cases.
        if (callToActionButton.getVisibility() != View.VISIBLE) {
            clickableViews.add(nativeAdTitle);
        }
        clickableViews.add(callToActionButton);
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
        // The shimmer placeholder is hidden as soon as any Facebook banner is inflated, whichever
        // slot it fills.
        if (bannerShimmer != null) bannerShimmer.setVisibility(View.GONE);
        if (position == 0 && facebookBannerContainer != null) {
            facebookBannerContainer.addView(nativeAdLayout);
            facebookBannerContainer.setVisibility(View.VISIBLE);
        } else if (adMobBannerContainerBottom != null) {
            adMobBannerContainerBottom.addView(nativeAdLayout);
            adMobBannerContainerBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new AdMob AdView sized by AppHelper.getAdSize, with the unit id from the cached
     * settings, and attaches it before loading. Its listener continues the chain: a load requests
     * Facebook for position 1, and a failure requests Facebook for position 0, each only while
     * Facebook is untried.
     */
    private void loadAdMobBanner(final int position) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBannerView = new AdView(this);
        AdSize adSize = AppHelper.getAdSize(this);
        adMobBannerView.setAdSize(adSize);
        adMobBannerView.setAdUnitId(AppCache.getSettings().getBannerDisplayOfferAdMob());
        // Parsed as (position == 0 && top != null) || bottom != null. Position 0 falls back to the
        // bottom container when the top one is null; when neither holds, the view is never
        // attached, though loadAd below still runs.
        if (position == 0 && adMobBannerContainer != null || adMobBannerContainerBottom != null) {
            if (position == 0 && adMobBannerContainer != null) {
                adMobBannerContainer.addView(adMobBannerView);
            } else {
                adMobBannerContainerBottom.addView(adMobBannerView);
            }
        }
        adMobBannerView.loadAd(adRequest);
        adMobBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adMobLoaded = true;
                if (position == 0) {
                    if (adMobBannerContainer != null) {
                        if (bannerShimmer != null) bannerShimmer.setVisibility(View.GONE);
                        adMobBannerContainer.setVisibility(View.VISIBLE);
                    }
                } else if (adMobBannerContainerBottom != null) {
                    adMobBannerContainerBottom.setVisibility(View.VISIBLE);
                }
                // Example: AdMob requested for position 0 loads and Facebook is untried, so
                // loadFacebookBanner(1) fills the bottom slot with Facebook.
                if (!facebookLoaded && !facebookFailed)
                    loadFacebookBanner(1);
            }

            @Override
            public void onAdClicked() {
                if (position == 0) {
                    firebaseAnalytics.logEvent("DspOfferAdMobClickTop", null);
                } else {
                    firebaseAnalytics.logEvent("DspOfferAdMobClickBottom", null);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adMobFailed = true;
                // Facebook, if still untried, is asked for position 0, taking the top slot that
                // AdMob left empty.
                if (!facebookLoaded && !facebookFailed)
                    loadFacebookBanner(0);
                // The shimmer stays while either network could still fill the slot, and is hidden
                // once both have failed.
                if (facebookFailed && adMobFailed) {
                    if (bannerShimmer != null)
                        bannerShimmer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdOpened() {
                // Records today's day of month under "ad_mob_click_day", in the same preferences
                // that AppHelper.isAdMobClickStale is given elsewhere in this class.
                sharedPreferencesEditor.putInt("ad_mob_click_day", AppHelper.getDayOfMonth());
                sharedPreferencesEditor.apply();
            }
        });
    }

    /**
     * Yandex banner for the given slot, used instead of AdMob and Facebook when the country code
     * is "RU". Position 0 uses the top AdMob container and any other position the bottom one; no
     * other network is chained from its callbacks.
     */
    private void loadYandexBanner(final int position) {
        // Create a new banner ad view.
        BannerAdView bannerAdView = new BannerAdView(this);
        bannerAdView.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID");
        // Sticky banner sized from the full width.
        bannerAdView.setAdSize(BannerAdSize.stickySize(this, AdSize.FULL_WIDTH));
        // Create an ad request.
        com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
        LinearLayout bannersContainer = position == 0 ? adMobBannerContainer : adMobBannerContainerBottom;
        // Add the banner ad view to the UI component.
        bannersContainer.addView(bannerAdView);
        // Load an ad.
        bannerAdView.loadAd(adRequest);
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.i("myDebug", "Banner Yandex onAdLoaded");
                // For position 0 the shimmer is hidden before the container null check, so it
                // disappears even when the container is missing.
                if (position == 0) {
                    if (bannerShimmer != null) bannerShimmer.setVisibility(View.GONE);
                    if (adMobBannerContainer == null) return;
                    adMobBannerContainer.setVisibility(View.VISIBLE);
                } else {
                    if (adMobBannerContainerBottom == null) return;
                    adMobBannerContainerBottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Log.i("myDebug", "Yandex onAdFailedToLoad" + adRequestError.getDescription());
                // A failure hides the shimmer at once, because no fallback network is tried after
                // Yandex.
                if (bannerShimmer != null) bannerShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
                // Records today's day of month under "yandex_click_day". onResume hides the top
                // container whenever AppHelper.isYandexClickStale, given these same preferences,
                // returns false.
                sharedPreferencesEditor.putInt("yandex_click_day", AppHelper.getDayOfMonth());
                sharedPreferencesEditor.apply();
                if (position == 0) {
                    firebaseAnalytics.logEvent("DspOfferYandexClickTop", null);
                } else {
                    firebaseAnalytics.logEvent("DspOfferYandexClickBottom", null);
                }
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
            }
        });
    }

    /**
     * The form is shown only when consent is REQUIRED. For any other status the banner loads at
     * once.
     */
    private void showConsentFormIfRequired(final int position, final ConsentForm consentForm) {
        // When the form is shown, its dismiss callback loads the banner, so the request waits for
        // the user's choice. Any error passed to that callback is ignored.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            // Show the consent form.
            consentForm.show(
                    DisplayOfferWithoutJsoupDetails.this,
                    (FormError formError) -> {
                        // Consent form was dismissed.
                        loadAdMobBanner(position);
                    });
        } else {
            loadAdMobBanner(position);
        }
    }

    /**
     * A form load error still ends in a banner request, so a consent failure never leaves the slot
     * unrequested.
     */
    private void onConsentFormError(final int position, final FormError formError) {
        // Consent gathering failed.
        Log.e("myDebug", "Error_ConsentInformation: " + formError.getMessage());
        // Try to load an ad.
        loadAdMobBanner(position);
    }

    /**
     * Success callback of requestConsentInfoUpdate. The form is fetched only when one is
     * available; otherwise the banner loads directly.
     */
    private void loadBannerAfterConsent(final int position) {
        // The consent information state was updated.
        // Check if a form is available.
        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm(position);
        } else {
            // Try to load an ad.
            loadAdMobBanner(position);
        }
    }

    /**
     * Failure callback of requestConsentInfoUpdate. Like the form-error path, it falls through to
     * loadAdMobBanner for the same position.
     */
    private void onConsentInfoError(final int position, final FormError formError) {
        // Consent gathering failed.
        Log.e("myDebug", "Error_ConsentInformation: " + formError.getMessage());
        // Try to load an ad.
        loadAdMobBanner(position);
    }

    /**
     * Loads an AdMob interstitial asynchronously into adMobInterstitialAd, using the unit id from
     * the cached settings. Only showAdMobInterstitial shows it, from onResume, so if the load has
     * not finished by then nothing is shown for that buy click.
     */
    private void loadAdMobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, AppCache.getSettings().getDisplayOfferInterstitial(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        Log.i("myDebug", "adMob interstitial onAdLoaded");
                        // The full-screen callback is attached as soon as the ad arrives, before
                        // any show call can happen.
                        adMobInterstitialAd = interstitialAd;
                        adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("myDebug", "Ad was clicked.");
                                sharedPreferencesEditor.putInt("ad_mob_click_day", AppHelper.getDayOfMonth());
                                sharedPreferencesEditor.apply();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("myDebug", "Ad dismissed fullscreen content.");
                                // Clearing the reference after a dismissal or a show failure lets
                                // a later buy click load a new ad, since showInterstitialIfAllowed
                                // loads only when the field is null.
                                adMobInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("myDebug", "Ad failed to show fullscreen content.");
                                adMobInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("myDebug", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("myDebug", "Ad showed fullscreen content.");
                                // The shared flag stops showInterstitialIfAllowed from loading
                                // another AdMob interstitial while it stays set.
                                AppCache.setAdMobInterstitialShown(true);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("myDebug", loadAdError.toString());
                        adMobInterstitialAd = null;
                    }
                });
    }

    /**
     * Called at the start of buy(). It only starts a load and sets interstitialPending; onResume
     * shows the ad after the user returns from the store page. Nothing happens unless the cached
     * setting equals 1.
     */
    private void showInterstitialIfAllowed() {
        if (1 == AppCache.getSettings().getDisplayOfferInterstitialEnabled()) {
            // For Russian users Yandex Interstitial Ad
            if (AppHelper.getCountryCode(this).equals("RU")) {
                if (!AppCache.isYandexInterstitialShown()) {
                    createYandexInterstitialLoader();
                }
            }
            // Check the app installer
            else if (AppHelper.isInstalledFromPlay(this)) {
                // AdMob loads only when the app was installed from Play, the AdMob click check
                // passes, no AdMob interstitial has been shown, and none is already held.
                if (AppHelper.isAdMobClickStale(sharedPreferences) &&
                        !AppHelper.getCountryCode(this).equals("RU") && !AppCache.isAdMobInterstitialShown()) {
                    if (adMobInterstitialAd == null) {
                        loadAdMobInterstitial();
                    }
                }
            }
            // Set whenever the setting is enabled, even if no load started. onResume then calls a
            // show method that only logs or does nothing when no ad is held.
            interstitialPending = true;
        }
    }

    /**
     * Needs the loader from createYandexInterstitialLoader. With a null loader, before creation or
     * after releaseInterstitialAds, it does nothing.
     */
    private void loadYandexInterstitial() {
        if (yandexInterstitialLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("YANDEX_INTERSTITIAL_AD_UNIT_ID").build();
            yandexInterstitialLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Requests a Facebook native banner for the given slot and continues the chain from its
     * listener. Success fills the slot and requests AdMob, through consent, for position 1.
     * Failure requests AdMob for position 0. Both happen only while AdMob is untried.
     */
    private void loadFacebookBanner(final int position) {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, AppCache.getSettings().getNativeSmallBannerDisplayOfferFace());
        // Create a listener to handle ad events
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                facebookFailed = true;
                if (!adMobLoaded && !adMobFailed)
                    requestConsentInfo(0);
                // facebookFailed was just set, so this only checks that AdMob has failed too.
                if (facebookFailed && adMobFailed)
                    if (bannerShimmer != null)
                        bannerShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The flag is set before the stale-ad check, so a callback from a replaced ad
                // still counts as a Facebook load.
                facebookLoaded = true;
                // nativeBannerAd is replaced on each loadFacebookBanner call, and callbacks from
                // an older ad stop here without inflating.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateFacebookBannerAd(nativeBannerAd, position);
                if (!adMobLoaded && !adMobFailed)
                    requestConsentInfo(1);
            }

            @Override
            public void onAdClicked(Ad ad) {
                sharedPreferencesEditor.putInt("facebook_click_day", AppHelper.getDayOfMonth());
                sharedPreferencesEditor.apply();
                // Disable the button for one minute
                if (callToActionButton != null) {
                    // 60000 ms is one minute. The button is disabled for that long after each
                    // click.
                    AppHelper.disableClickFor(callToActionButton, 60000L);
                }
                if (position == 0) {
                    firebaseAnalytics.logEvent("DspOfferFaceClickTop", null);
                } else {
                    firebaseAnalytics.logEvent("DspOfferFaceClickBottom", null);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Creates the Yandex loader, attaches a listener that only stores the loaded ad, then starts
     * the first load. The ad is shown only through showYandexInterstitial, from onResume.
     */
    private void createYandexInterstitialLoader() {
        // Create an ad loader and request an interstitialAd.
        yandexInterstitialLoader = new InterstitialAdLoader(this);
        // Assign the AdLoadListener to the loader.
        yandexInterstitialLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The ad was loaded successfully. Now you can show the loaded ad.
                yandexInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                // Ad failed to load with AdRequestError.
                Log.i("myDebug", "onAdFailedToLoad: " + error.getDescription());
            }
        });
        loadYandexInterstitial();
    }

    /**
     * Shows the ad if loadAdMobInterstitial finished in time; otherwise it only logs, and onResume
     * still clears the pending flag.
     */
    private void showAdMobInterstitial() {
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.show(this);
        } else {
            Log.d("myDebug", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Attaches the event listener just before showing. Does nothing if no Yandex ad has loaded
     * yet.
     */
    private void showYandexInterstitial() {
        if (yandexInterstitialAd != null) {
            // Set an event tracking listener on InterstitialAd.
            yandexInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Marks the Yandex interstitial as shown, which stops
                    // showInterstitialIfAllowed from creating a new loader while the flag stays
                    // set.
                    AppCache.setYandexInterstitialShown(true);
                }

                @Override
                public void onAdFailedToShow(com.yandex.mobile.ads.common.AdError adError) {
                    // Called when ad failed to show.
                    Log.i("myDebug", "onAdFailedToShow: " + adError.getDescription());
                }

                @Override
                public void onAdDismissed() {
                    // Called when ad is dismissed.
                    if (yandexInterstitialAd != null) {
                        yandexInterstitialAd.setAdEventListener(null);
                        yandexInterstitialAd = null;
                    }
                    // After dismissal the old ad is released, and the existing loader requests a
                    // new one for a later onResume.
                    loadYandexInterstitial();
                }

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {
                    // Called when an impression is recorded for an ad.
                }
            });
            yandexInterstitialAd.show(this);
        }
    }

    /**
     * Starts the consent chain that always ends in loadAdMobBanner(position): update success goes
     * to loadBannerAfterConsent, and failure to onConsentInfoError. The ConsentInformation is
     * stored in the field because showConsentFormIfRequired reads its status later. The debug
     * settings are built on every call and sent with the request parameters, with the under-age
     * tag set to false.
     */
    private void requestConsentInfo(final int position) {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(2)
                .addTestDeviceHashedId("TEST_DEVICE_HASHED_ID")
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Load the requested consent information.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> DisplayOfferWithoutJsoupDetails.this.loadBannerAfterConsent(position),
                formError -> DisplayOfferWithoutJsoupDetails.this.onConsentInfoError(position, formError));
    }

    // Show product details
    private void showProduct() {
        // flipperGlobal leaves child 1, set in onCreate, before the null check, so it switches
        // even when there is no product.
        flipperGlobal.setDisplayedChild(0);
        if (product != null) {
            tvProduct.setText(product.getName());
            tvPrice.setText(product.getPrice());
            tvOldPrice.setText(product.getOldPrice());
            // Only a non-empty old price gets the strike-through; an empty one is still set as the
            // text, unstruck.
            if (product.getOldPrice() != null && !product.getOldPrice().equals("")) {
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (product.getDiscount() != null && !product.getDiscount().equals("")) {
                // For example, a discount of "20%" appears as "(-20%)"; an empty or null discount
                // leaves the view's existing text.
                tvDiscount.setText("(-" + product.getDiscount() + ")");
            }
            //set default rating value
            float ratingValue = product.getRating() == null ? 0 : product.getRating().floatValue();
            ratingProduct.setRating(ratingValue);

            if (product.getRatingCount() != null) {
                // For example, a count of "15" becomes "(15)". An empty count clears the text, and
                // a null count leaves the layout's text.
                String ratingCountText = product.getRatingCount().equals("") ? "" : "(" + product.getRatingCount() + ")";
                ratingCount.setText(ratingCountText);
            }
            if (product.getStore() != null) {
                // The store name, after the replace, is upper-cased into the buy_if_from string.
                // The logo comes from the Store that AppHelper.findStoreByName finds with the
                // preferences, and is skipped when none matches.
                btnBuy.setText(getString(R.string.buy_if_from, product.getStore().replace("Amz_new", "amazon").toUpperCase()));
                Store foundStore = AppHelper.findStoreByName(product.getStore(), sharedPreferences);
                if (foundStore != null) {
                    Glide.with(this).load(foundStore.getStoreLogoUrl()).into(store);
                }
            }
            // source_has_deal1 takes five arguments and needs both the old price and the discount
            // non-empty. Otherwise source_has_deal2 gets only the store, name and price.
            if ((product.getOldPrice() != null && !product.getOldPrice().equals("")) && (product.getDiscount() != null && !product.getDiscount().equals(""))) {
                tvSourceDesc.setText(
                        getString(R.string.source_has_deal1, product.getStore(),
                                product.getName(), product.getPrice(), product.getOldPrice(), product.getDiscount()));
            } else {
                tvSourceDesc.setText(
                        getString(R.string.source_has_deal2, product.getStore(), product.getName(), product.getPrice()));
            }

            ViewPager viewPager = findViewById(R.id.view_pager);
            // Picture URLs are joined by ";;". For example, "a.jpg;;b.jpg" gives two pager pages,
            // and setupWithViewPager gives the tab layout one tab per page.
            String[] list = product.getPictureListUrl().split(";;");
            ProductImagePagerAdapter productPagerAdapter = new ProductImagePagerAdapter(this, list);
            viewPager.setAdapter(productPagerAdapter);
            TabLayout tabLayout = findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager, true);
            // flipper was set to child 0 in onCreate, so this moves it to the next child once the
            // pager has its adapter.
            flipper.showNext();

            //----- Related Products -----
            rvRelatedProduct.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
            rvRelatedProduct.setLayoutManager(layoutManager);
            List<ProductAndStore> productAndStores = new ArrayList<>();
            List<Product> relatedProducts;
            // With more than six products in the database, two related products are picked from it
            // around this product; otherwise AppHelper supplies two. A null result hides the
            // section title.
            if (AppCache.isDatabaseReady() && AppCache.getDatabase(this).productDao().getAll().size() > 6) {
                relatedProducts = AppCache.pickRelatedProducts(
                        AppCache.getDatabase(this).productDao().getAll(), product, 2);
            } else {
                relatedProducts = AppHelper.loadRelated2Products(this);
            }
            if (relatedProducts != null) {
                for (Product relatedProduct : relatedProducts) {
                    // Each product is wrapped in a ProductAndStore with 0 as its first argument,
                    // the item type ProductListAdapterNew takes.
                    productAndStores.add(new ProductAndStore(0, relatedProduct));
                }
                ProductListAdapterNew productListAdapterNew = new ProductListAdapterNew(
                        this, productAndStores);
                rvRelatedProduct.setAdapter(productListAdapterNew);
            } else {
                tvRelatedProductTitle.setVisibility(View.GONE);
            }
            // ----- All Store Products -----
            List<Product> storeProducts;
            rvStores.setHasFixedSize(true);
            RecyclerView.LayoutManager storesLayoutManager = new LinearLayoutManager(this);
            rvStores.setLayoutManager(storesLayoutManager);
            // The same threshold as above, this time picking six. A null list leaves rvStores
            // without an adapter and hides no title.
            if (AppCache.isDatabaseReady() && AppCache.getDatabase(this).productDao().getAll().size() > 6) {
                storeProducts = AppCache.pickRelatedProducts(
                        AppCache.getDatabase(this).productDao().getAll(), product, 6);
            } else {
                storeProducts = AppHelper.loadRelated6Products(this);
            }
            if (storeProducts != null) {
                StoreListAdapter storeListAdapter = new StoreListAdapter(this, storeProducts);
                rvStores.setAdapter(storeListAdapter);
            }
        }
    }

    /**
     * The interstitial is prepared before the store page opens. A product without a store takes
     * the default branch.
     */
    @OnClick({R.id.btn_buy, R.id.store})
    public void buy() {
        // Called first so that interstitialPending is set before the store page opens; the next
        // onResume shows the ad.
        showInterstitialIfAllowed();
        if (product != null) {
            // The store key decides how the outgoing URL is built. Every branch also passes the
            // plain product URL, the "DisplayOffer" label, the store and the navigator setting to
            // openUrlWithOptions.
            switch (AppHelper.storeKey(product.getStore())) {
                // Gearbest
                case "GEARBEST": {
                    String affUrl = AppHelper.passThroughLabel(product.getProductUrl());
                    AppHelper.openUrlWithOptions(this, affUrl, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                }
                // Aliexpress
                case "ALIEXPRESS": {
                    String affUrl = AppHelper.buildAffiliateUrl(this, sharedPreferences, product.getProductUrl(), product.getStore());
                    AppHelper.openUrlWithOptions(this, affUrl, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                }
                // Ebay
                case "EBAY": {
                    String affUrl = AppHelper.appendCampaignParams(this, sharedPreferences, product.getProductUrl(), product.getStore());
                    AppHelper.openUrlWithOptions(this, affUrl, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                }
                case "AMAZON": {
                    String affUrl = AppHelper.passThroughUrl(product.getProductUrl());
                    AppHelper.openUrlWithOptions(this, affUrl, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                }
                case "BANGGOOD": {
                    String affUrl = AppHelper.passThroughTitle(product.getProductUrl());
                    AppHelper.openUrlWithOptions(this, affUrl, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
                    break;
                }
				// Walmart, Tokopedia, Jumia, Snap Deal, FlipKart,
				// Shop Clues, Mercadolivre, Ishopping, Etsy
				case "WALMART":
				case "TOKOPEDIA":
				case "JUMIA":
				case "SNAP DEAL":
				case "FLIPKART":
				case "SHOP CLUES":
				case "MERCADOLIVRE":
				case "ISHOPPING":
				case "ETSY":
					// Open simply the productUrl
					String affUrl = product.getProductUrl();
					AppHelper.openUrlWithOptions(this, affUrl, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
					break;
				// For Other stores -> Buy
				default: {
					// Any other store uses productAffUrl when it is non-null, and the product URL
					// otherwise.
					String url = product.getProductAffUrl() != null
							? product.getProductAffUrl()
							: product.getProductUrl();
					AppHelper.openUrlWithOptions(this, url, product.getProductUrl(), "DisplayOffer", product.getStore(), AppCache.getSettings().getUseNavigator());
					break;
				}
			}
			// Logged only when there is a product, after whichever store branch ran.
			firebaseAnalytics.logEvent("DisplayOffer_buy", null);
		} else {
			// With no product to open, the connection-error snackbar is shown instead.
			AppHelper.showSnackbar(this, R.string.error_connexion_check_and_try, 3,
					false);
		}
	}

	// Save product as favorite
	@OnClick(R.id.favorite)
	public void favorite() {
		// The product is changed in place before saving: only the first picture is kept, so
		// "a.jpg;;b.jpg" becomes "a.jpg", and the description is cleared. A later description tap
		// on this screen therefore shows description_not_found. The rate dialog is scheduled even
		// when there is no product.
		if (product != null) {
			AppCache.setFavoriteSaved(true);
			if (product.getPictureListUrl() != null) {
				String[] list = product.getPictureListUrl().split(";;");
				if (list.length > 0) {
					product.setPictureListUrl(list[0]);
				}
			}
			product.setDescription("");
			product.setIsFavorite(1);
			if (AppCache.isDatabaseReady()) {
				// Saved only when the database is ready; otherwise a connection-error toast
				// appears and nothing is stored.
				AppCache.getDatabase(this).productDao().insertFavoriteProduct(product);
				Toast.makeText(this, getString(R.string.product_saved), Toast.LENGTH_SHORT).show();
				// Save the favorite product name
				String value = product.getName();
				try {
					// substring(0, 30) throws for names shorter than 30 characters, and the catch
					// keeps the full name. For example, a 12-character name is stored whole.
					value = product.getName().substring(0, 30);
				} catch (Exception e) {
					// keep the full name when it is shorter than 30 characters
				}
				sharedPreferencesEditor.putString("favorite_product", value);
				sharedPreferencesEditor.apply();
			} else {
				Toast.makeText(this, getString(R.string.error_connexion_check_and_try), Toast.LENGTH_SHORT).show();
			}
		}
		// Schedule Rate dialog
		AppHelper.scheduleRateDialog(this, false);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first. HomePageActivity is then started if the screen came from
		// a notification, and finish is called in every case.
		super.onBackPressed();
		if (fromNotification) {
			Intent intent = new Intent(this, HomePageActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_offer_new);
		// Inject dependencies
		((ConApplication) getApplication()).getAppComponent().injectDisplayOfferWithoutJsoupDetails(this);
		AppInitializer.init(this);
		butterKnifeUnbinder = ButterKnife.bind(this);
		// Analytics is set up before any callback or click handler can log events.
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		setSupportActionBar(toolbar);
		setTitle(R.string.title_display_offer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Both flippers start on children that showProduct later switches away from; with a null
		// product only flipperGlobal changes.
		flipper.setDisplayedChild(0);
		flipperGlobal.setDisplayedChild(1);
		Intent intent = getIntent();
		if (intent != null) {
			product = (Product) intent.getSerializableExtra("product");
			// If it's opened from Notification -> Track it
			fromNotification = intent.getBooleanExtra("from_notification", false);
			// Opening from a notification resets state tied to it: the notification is cancelled,
			// the badge count set to 0, an analytics event logged and the "nbr_open_notification"
			// counter reset to 0.
			if (fromNotification) {
				// Remember that the offer was opened from a notification
                AppCache.setOpenedFromNotification(true);
				// Manually cancel the notification
                NotificationManagerCompat.from(this).cancel(null, 99);
				// Update badge count
				AppHelper.updateBadgeCount(this, 0);
				// Firebase
				firebaseAnalytics.logEvent("DisplayOffer_from_notification", null);
				// Reset the notification open counter
				sharedPreferencesEditor.putInt("nbr_open_notification", 0);
				sharedPreferencesEditor.apply();
			}
		}
		// Load banner
		if (AppHelper.getCountryCode(this).equals("RU")) {
			loadYandexBanner(0);
		}
		// Check if allowed and monetization enabled
		else if (AppCache.getSettings().getAdDisplayOfferEnable() == 1) {
			if (AppCache.isBannerAdsEnabled()) {
				// Check app installer
				if (AppHelper.isInstalledFromPlay(this)) {
					// One entry is picked at random from the configured banner network list and
					// upper-cased. The chosen network is tried first if its click check passes,
					// then the other one, and the shimmer is hidden if neither passes. An unknown
					// name, and every failed gate above, hides the shimmer without requesting a
					// banner.
					String networkChoice = AppHelper.pickRandomPart(AppCache.getSettings().getAdNetworksBanner()).toUpperCase();
					// Load a banner from the chosen network
					switch (networkChoice) {
						case "ADMOB": {
							if (AppHelper.isAdMobClickStale(sharedPreferences))
								requestConsentInfo(0);
							else if (AppHelper.isFacebookClickStale(sharedPreferences))
								loadFacebookBanner(0);
							else if (bannerShimmer != null)
								bannerShimmer.setVisibility(View.GONE);
							break;
						}
						case "FACEBOOK": {
							if (AppHelper.isFacebookClickStale(sharedPreferences))
								loadFacebookBanner(0);
							else if (AppHelper.isAdMobClickStale(sharedPreferences))
								requestConsentInfo(0);
							else if (bannerShimmer != null)
								bannerShimmer.setVisibility(View.GONE);
							break;
						}
						default:
							if (bannerShimmer != null)
								bannerShimmer.setVisibility(View.GONE);
							break;
					}
				} else {
					if (bannerShimmer != null)
						bannerShimmer.setVisibility(View.GONE);
				}
			} else {
				if (bannerShimmer != null)
					bannerShimmer.setVisibility(View.GONE);
			}
		} else {
			if (bannerShimmer != null)
				bannerShimmer.setVisibility(View.GONE);
		}
		// Show product
		showProduct();
	}

	@Override
	protected void onDestroy() {
		// After super.onDestroy, the AdMob view, the current Facebook ad, the ButterKnife bindings
		// and the interstitial listeners are released.
		super.onDestroy();
		// Destroy AdMob
		if (adMobBannerView != null) {
			adMobBannerView.destroy();
		}
		// Destroy Facebook
		if (nativeBannerAd != null) {
			nativeBannerAd.destroy();
		}
		// Destroy ButterKnife
		if (butterKnifeUnbinder != null) {
			butterKnifeUnbinder.unbind();
		}
		// Destroy Interstitials ads
		releaseInterstitialAds();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// fromNotification is copied before finish, then HomePageActivity is started if it
				// was set. Every menu item returns true, including those not handled here.
				boolean fromNotif = fromNotification;
				finish();
				if (fromNotif) {
					Intent intent = new Intent(DisplayOfferWithoutJsoupDetails.this, HomePageActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		// Pause AdMob
		if (adMobBannerView != null) {
			// The AdMob view is paused before super.onPause runs.
			adMobBannerView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume AdMob
		if (adMobBannerView != null) {
			adMobBannerView.resume();
		}
		// Hide banner containers that should not be shown
		if (adMobBannerContainer != null && (!AppHelper.isAdMobClickStale(sharedPreferences) || !AppHelper.isYandexClickStale(sharedPreferences))) {
			adMobBannerContainer.setVisibility(View.GONE);
		} else if (facebookBannerContainer != null && !AppHelper.isFacebookClickStale(sharedPreferences)) {
			facebookBannerContainer.setVisibility(View.GONE);
		}
		// Show Interstitial Ad
		if (interstitialPending) {
			if (AppHelper.getCountryCode(this).equals("RU")) {
				showYandexInterstitial();
			} else {
				showAdMobInterstitial();
			}
			interstitialPending = false;
		}
	}

	// Open the share dialog
	@OnClick(R.id.share)
	public void share() {
		// Builds the share link with the same store rules as buy(). The stores that buy() opens
		// with the plain product URL fall to the default case here, so they share productAffUrl
		// when it is set.
		if (product != null) {
			String affUrl;
			switch (AppHelper.storeKey(product.getStore())) {

				// Gearbest
				case "GEARBEST":
					affUrl = AppHelper.passThroughLabel(product.getProductUrl());
					break;
				// Aliexpress
				case "ALIEXPRESS":
					affUrl = AppHelper.buildAffiliateUrl(this, sharedPreferences, product.getProductUrl(), product.getStore());
					break;
				// Ebay
				case "EBAY":
					affUrl = AppHelper.appendCampaignParams(this, sharedPreferences, product.getProductUrl(), product.getStore());
					break;
				// Amazon and Banggood
				case "AMAZON":
					affUrl = AppHelper.passThroughUrl(product.getProductUrl());
					break;
				case "BANGGOOD":
					affUrl = AppHelper.passThroughTitle(product.getProductUrl());
					break;
				// For Other stores -> Buy
				default:
					affUrl = product.getProductAffUrl() != null
							? product.getProductAffUrl()
							: product.getProductUrl();
					break;
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.new_product_share));
			StringBuilder builder = new StringBuilder();
			// The message is the share text, the link and a closing line, separated by blank
			// lines.
			builder.append(getString(R.string.message_share)).append("\n\n").append(affUrl).append("\n\n")
					.append(getString(R.string.product_found_in_share)).append(" ").append("https://deals.example/offers");
			intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
			// A failure from startActivity is caught and shown as a toast instead of crashing the
			// screen.
			try {
				startActivity(Intent.createChooser(intent, "Choose the appropriate program"));
			} catch (Exception ex) {
				Toast.makeText(this, "There are no email clients installed", Toast.LENGTH_SHORT).show();
			}
			firebaseAnalytics.logEvent("DisplayOffer_share", null);
		} else {
			AppHelper.showSnackbar(this, R.string.error_connexion_check_and_try, 3,
					false);
		}
	}

	@OnClick({R.id.tv_source_desc})
	public void tvSourceDescClick() {
		// A missing description is replaced with description_not_found, so the toggle below runs
		// on every tap. Each tap flips the details view between visible and gone, swaps the arrow
		// icon, and parses the HTML again.
		if (product != null) {
			if (product.getDescription() == null || product.getDescription().equals("")) {
				product.setDescription(getString(R.string.description_not_found));
			}
			if (product.getDescription() != null && !product.getDescription().equals("")) {
				if (tvProductDetails.getVisibility() == View.GONE) {
					tvProductDetails.setVisibility(View.VISIBLE);
					tvSourceDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_black_24dp, 0);
				} else {
					tvProductDetails.setVisibility(View.GONE);
					tvSourceDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black_24dp, 0);
				}
				// From API level N the two-argument fromHtml is used, with paragraph separators as
				// line breaks; older versions use the one-argument form.
				tvProductDetails.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? Html.fromHtml(product.getDescription(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
						: Html.fromHtml(product.getDescription()));
			}
		}
	}
}
