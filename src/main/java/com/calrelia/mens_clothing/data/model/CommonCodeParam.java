/*
 * Holds one set of app-wide settings read from JSON. Gson maps each key named in an
 * @SerializedName annotation onto a camelCase field, while id and pack use their own field names
 * as keys. Values are split between int fields and String fields, and the class checks none of
 * them and gives no value a meaning, so each caller decides how to read them. InitData carries
 * these objects as a list under common_code_param. Callers read them through the getters, and the
 * setters let code overwrite any value after parsing.
 */
package com.calrelia.mens_clothing.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * There is only the all-arguments constructor and no no-argument one, so Gson builds instances
 * without running any constructor. A key missing from the JSON therefore leaves its field at 0 or
 * null, not at a value the constructor would have set.
 */
public class CommonCodeParam
{
    /**
     * id and pack carry no annotation, so under Gson's default field naming the JSON must use
     * exactly these names. Renaming either field changes the key it reads.
     */
    private int id;
    private String pack;

    /**
     * Every annotated field reads the key written in its annotation, not its own name. The field
     * can be renamed freely, but changing the string makes that key stop matching without any
     * error, and the field is left at its default.
     */
    @SerializedName("server_url")
    private String serverUrl;

    /**
     * Read as an int: a JSON number with a fraction, or one outside int range, makes Gson throw
     * rather than round or clamp.
     */
    @SerializedName("app_version")
    private int appVersion;

    @SerializedName("admin_mail")
    private String adminMail;

    @SerializedName("url_privacy")
    private String urlPrivacy;

    @SerializedName("url_terms")
    private String urlTerms;

    /**
     * Count-like ints such as this one and nbrMajApp are stored as given. Nothing here rejects
     * zero or negative values, so callers must handle them.
     */
    @SerializedName("nbr_open_display_rate")
    private int nbrOpenDisplayRate;

    @SerializedName("nbr_maj_app")
    private int nbrMajApp;

    /**
     * Int-typed switches like this one hold whatever number the JSON gives; the same goes for the
     * ad_display_offer_enable, in_app_review_enabled and use_* keys. The class does not limit them
     * to 0 and 1.
     */
    @SerializedName("go_to_store_from_notif_enable")
    private int goToStoreFromNotifEnable;

    @SerializedName("ad_display_offer_enable")
    private int adDisplayOfferEnable;

    /**
     * The ad_* settings arrive as strings whose content the class never parses or checks. An
     * absent key leaves the field null.
     */
    @SerializedName("ad_compare_activity")
    private String adCompareActivity;

    @SerializedName("ad_networks_banner")
    private String adNetworksBanner;

    @SerializedName("ad_native_banner_home")
    private String adNativeBannerHome;

    @SerializedName("ad_on_product_list")
    private String adOnProductList;

    /**
     * The JSON key has a _v2 suffix that the field name drops, so searching the code for the key
     * text will not find the field, and the other way round.
     */
    @SerializedName("support_us_enabled_v2")
    private int supportUsEnabled;

    @SerializedName("in_app_review_enabled")
    private int inAppReviewEnabled;

    @SerializedName("use_navigator")
    private int useNavigator;

    @SerializedName("driver")
    private String driver;

    @SerializedName("use_j_soup")
    private int useJSoup;

    @SerializedName("use_compare_feature")
    private int useCompareFeature;


    /**
     * Banner and native strings for both ad providers are kept exactly as received. An absent key
     * yields null, so callers must test the value before using it.
     */
    @SerializedName("banner_home_page_ad_mob")
    private String bannerHomePageAdMob;

    @SerializedName("banner_ad_on_product_list_ad_mob")
    private String bannerAdOnProductListAdMob;

    @SerializedName("banner_display_offer_ad_mob")
    private String bannerDisplayOfferAdMob;

    @SerializedName("banner_compare_page_ad_mob")
    private String bannerComparePageAdMob;

    @SerializedName("native_small_banner_home_face")
    private String nativeSmallBannerHomeFace;

    @SerializedName("native_small_banner_display_offer_face")
    private String nativeSmallBannerDisplayOfferFace;

    /**
     * Unlike supportUsEnabled, this field keeps the _v2 suffix of its key.
     */
    @SerializedName("banner_display_offer_facebook_v2")
    private String bannerDisplayOfferFacebookV2;

    @SerializedName("small_native_compare_activity_facebook")
    private String smallNativeCompareActivityFacebook;


    @SerializedName("banner_ad_on_product_list_facebook")
    private String bannerAdOnProductListFacebook;

    /**
     * This int and the displayOfferInterstitial string are independent fields. Nothing ties the
     * int's value to whether the string is present or empty.
     */
    @SerializedName("display_offer_interstitial_enabled")
    private int displayOfferInterstitialEnabled;

    @SerializedName("display_offer_interstitial")
    private String displayOfferInterstitial;


    /**
     * Copies each argument into the field of the same name, in declaration order, across 32
     * parameters. Many neighbouring parameters share a type, so swapping two adjacent String or
     * int arguments still compiles and silently stores values in the wrong fields. Match each
     * position against the field list when calling.
     */
    public CommonCodeParam(int id, String pack, String serverUrl, int appVersion, String adminMail, String urlPrivacy,
                           String urlTerms, int nbrOpenDisplayRate, int nbrMajApp, int goToStoreFromNotifEnable,
                           int adDisplayOfferEnable, String adCompareActivity, String adNetworksBanner, String adNativeBannerHome,
                           String adOnProductList, int supportUsEnabled, int inAppReviewEnabled, int useNavigator, String driver,
                           int useJSoup, int useCompareFeature, String bannerHomePageAdMob, String bannerAdOnProductListAdMob,
                           String bannerDisplayOfferAdMob, String bannerComparePageAdMob,
                           String nativeSmallBannerHomeFace, String nativeSmallBannerDisplayOfferFace,
                           String bannerDisplayOfferFacebookV2, String smallNativeCompareActivityFacebook,
                           String bannerAdOnProductListFacebook, int displayOfferInterstitialEnabled,
                           String displayOfferInterstitial)
    {
        // No argument is validated. Strings are stored as passed, and null is accepted for every
        // String parameter.
        this.id = id;
        this.pack = pack;
        this.serverUrl = serverUrl;
        this.appVersion = appVersion;
        this.adminMail = adminMail;
        this.urlPrivacy = urlPrivacy;
        this.urlTerms = urlTerms;
        this.nbrOpenDisplayRate = nbrOpenDisplayRate;
        this.nbrMajApp = nbrMajApp;

        this.goToStoreFromNotifEnable = goToStoreFromNotifEnable;
        this.adDisplayOfferEnable = adDisplayOfferEnable;
        this.adCompareActivity = adCompareActivity;
        this.adNetworksBanner = adNetworksBanner;
        this.adNativeBannerHome = adNativeBannerHome;

        this.adOnProductList = adOnProductList;
        this.supportUsEnabled = supportUsEnabled;
        this.inAppReviewEnabled = inAppReviewEnabled;
        this.useNavigator = useNavigator;
        this.driver = driver;

        this.useJSoup = useJSoup;
        this.useCompareFeature = useCompareFeature;
        this.bannerHomePageAdMob = bannerHomePageAdMob;
        this.bannerAdOnProductListAdMob = bannerAdOnProductListAdMob;
        this.bannerDisplayOfferAdMob = bannerDisplayOfferAdMob;

        this.bannerComparePageAdMob = bannerComparePageAdMob;
        this.nativeSmallBannerHomeFace = nativeSmallBannerHomeFace;
        this.nativeSmallBannerDisplayOfferFace = nativeSmallBannerDisplayOfferFace;
        this.bannerDisplayOfferFacebookV2 = bannerDisplayOfferFacebookV2;
        this.smallNativeCompareActivityFacebook = smallNativeCompareActivityFacebook;

        this.bannerAdOnProductListFacebook = bannerAdOnProductListFacebook;
        this.displayOfferInterstitialEnabled = displayOfferInterstitialEnabled;
        this.displayOfferInterstitial = displayOfferInterstitial;
    }


    /**
     * Getters return the raw stored value. An int field gives 0 when its key was absent or the
     * constructor got 0, and a String field gives null in the same cases.
     */
    public String getAdCompareActivity() {
        return adCompareActivity;
    }

    public int getAdDisplayOfferEnable() {
        return adDisplayOfferEnable;
    }

    public String getAdNativeBannerHome() {
        return adNativeBannerHome;
    }

    public String getAdNetworksBanner() {
        return adNetworksBanner;
    }

    public String getAdOnProductList() {
        return adOnProductList;
    }

    public String getAdminMail() {
        return adminMail;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getBannerAdOnProductListAdMob() {
        return bannerAdOnProductListAdMob;
    }

    public String getBannerAdOnProductListFacebook() {
        return bannerAdOnProductListFacebook;
    }

    public String getBannerComparePageAdMob() {
        return bannerComparePageAdMob;
    }

    public String getBannerDisplayOfferAdMob() {
        return bannerDisplayOfferAdMob;
    }

    public String getBannerDisplayOfferFacebookV2() {
        return bannerDisplayOfferFacebookV2;
    }

    public String getBannerHomePageAdMob() {
        return bannerHomePageAdMob;
    }

    public String getDisplayOfferInterstitial() {
        return displayOfferInterstitial;
    }

    public int getDisplayOfferInterstitialEnabled() {
        return displayOfferInterstitialEnabled;
    }

    public String getDriver() {
        return driver;
    }

    public int getGoToStoreFromNotifEnable() {
        return goToStoreFromNotifEnable;
    }

    public int getId() {
        return id;
    }

    public int getInAppReviewEnabled() {
        return inAppReviewEnabled;
    }

    public String getNativeSmallBannerDisplayOfferFace() {
        return nativeSmallBannerDisplayOfferFace;
    }

    public String getNativeSmallBannerHomeFace() {
        return nativeSmallBannerHomeFace;
    }

    public int getNbrMajApp() {
        return nbrMajApp;
    }

    public int getNbrOpenDisplayRate() {
        return nbrOpenDisplayRate;
    }

    public String getPack() {
        return pack;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSmallNativeCompareActivityFacebook() {
        return smallNativeCompareActivityFacebook;
    }

    public int getSupportUsEnabled() {
        return supportUsEnabled;
    }

    public String getUrlPrivacy() {
        return urlPrivacy;
    }

    public String getUrlTerms() {
        return urlTerms;
    }

    public int getUseCompareFeature() {
        return useCompareFeature;
    }

    public int getUseJSoup() {
        return useJSoup;
    }

    public int getUseNavigator() {
        return useNavigator;
    }

    /**
     * Each setter overwrites one field without any check. After a change the object no longer
     * matches the JSON it came from, and nothing here records that it changed.
     */
    public void setAdCompareActivity(String adCompareActivity) {
        this.adCompareActivity = adCompareActivity;
    }

    public void setAdDisplayOfferEnable(int adDisplayOfferEnable) {
        this.adDisplayOfferEnable = adDisplayOfferEnable;
    }

    public void setAdNativeBannerHome(String adNativeBannerHome) {
        this.adNativeBannerHome = adNativeBannerHome;
    }

    public void setAdNetworksBanner(String adNetworksBanner) {
        this.adNetworksBanner = adNetworksBanner;
    }

    public void setAdOnProductList(String adOnProductList) {
        this.adOnProductList = adOnProductList;
    }

    public void setAdminMail(String adminMail) {
        this.adminMail = adminMail;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setBannerAdOnProductListAdMob(String bannerAdOnProductListAdMob) {
        this.bannerAdOnProductListAdMob = bannerAdOnProductListAdMob;
    }

    public void setBannerAdOnProductListFacebook(String bannerAdOnProductListFacebook) {
        this.bannerAdOnProductListFacebook = bannerAdOnProductListFacebook;
    }

    public void setBannerComparePageAdMob(String bannerComparePageAdMob) {
        this.bannerComparePageAdMob = bannerComparePageAdMob;
    }

    public void setBannerDisplayOfferAdMob(String bannerDisplayOfferAdMob) {
        this.bannerDisplayOfferAdMob = bannerDisplayOfferAdMob;
    }

    public void setBannerDisplayOfferFacebookV2(String bannerDisplayOfferFacebookV2) {
        this.bannerDisplayOfferFacebookV2 = bannerDisplayOfferFacebookV2;
    }

    public void setBannerHomePageAdMob(String bannerHomePageAdMob) {
        this.bannerHomePageAdMob = bannerHomePageAdMob;
    }

    public void setDisplayOfferInterstitial(String displayOfferInterstitial) {
        this.displayOfferInterstitial = displayOfferInterstitial;
    }

    public void setDisplayOfferInterstitialEnabled(int displayOfferInterstitialEnabled) {
        this.displayOfferInterstitialEnabled = displayOfferInterstitialEnabled;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setGoToStoreFromNotifEnable(int goToStoreFromNotifEnable) {
        this.goToStoreFromNotifEnable = goToStoreFromNotifEnable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInAppReviewEnabled(int inAppReviewEnabled) {
        this.inAppReviewEnabled = inAppReviewEnabled;
    }

    public void setNativeSmallBannerDisplayOfferFace(String nativeSmallBannerDisplayOfferFace) {
        this.nativeSmallBannerDisplayOfferFace = nativeSmallBannerDisplayOfferFace;
    }

    public void setNativeSmallBannerHomeFace(String nativeSmallBannerHomeFace) {
        this.nativeSmallBannerHomeFace = nativeSmallBannerHomeFace;
    }

    public void setNbrMajApp(int nbrMajApp) {
        this.nbrMajApp = nbrMajApp;
    }

    public void setNbrOpenDisplayRate(int nbrOpenDisplayRate) {
        this.nbrOpenDisplayRate = nbrOpenDisplayRate;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSmallNativeCompareActivityFacebook(String smallNativeCompareActivityFacebook) {
        this.smallNativeCompareActivityFacebook = smallNativeCompareActivityFacebook;
    }

    public void setSupportUsEnabled(int supportUsEnabled) {
        this.supportUsEnabled = supportUsEnabled;
    }

    public void setUrlPrivacy(String urlPrivacy) {
        this.urlPrivacy = urlPrivacy;
    }

    public void setUrlTerms(String urlTerms) {
        this.urlTerms = urlTerms;
    }

    public void setUseCompareFeature(int useCompareFeature) {
        this.useCompareFeature = useCompareFeature;
    }

    public void setUseJSoup(int useJSoup) {
        this.useJSoup = useJSoup;
    }

    public void setUseNavigator(int useNavigator) {
        this.useNavigator = useNavigator;
    }
}
