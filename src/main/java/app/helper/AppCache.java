package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrelia.mens_clothing.data.config.AppDatabase;
import com.calrelia.mens_clothing.data.model.CommonCodeParam;
import com.calrelia.mens_clothing.data.model.InitData;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.Store;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App-wide state: the backend's init data and settings, the search results the scrapers add, the
 * shared scraper failure counter, the Room database and the ad/screen flags.
 */
public class AppCache {
    /** Search scrapers whose page fetch failed; SearchPresenter compares it with the store count. */
    public static int failureCount;
    /** Detail scrapers (app.scraper2) whose page fetch failed. */
    public static int nullDocumentCount;
    public static int currentPage;

    private static InitData productData;
    private static List<Product> products;
    /**
     * Scrapers post from background threads, and LiveData may merge quick posts so that only the
     * latest value arrives.
     */
    private static final MutableLiveData<List<Product>> allProducts = new MutableLiveData<>();
    private static String searchQuery;
    private static AppDatabase database;
    private static SharedPreferences appPrefs;
    private static Context appContext;
    private static boolean openedFromNotification;
    private static boolean openedNewScreen;
    private static boolean favoriteSaved;
    private static boolean adMobInterstitialShown;
    private static boolean yandexInterstitialShown;
    private static boolean bannerAllowed = true;

    /** Keeps the app context and the app prefs, where the last init data is saved and restored from. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        appPrefs = appContext.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The loaded init data; in a new process (a notification opening an offer) the last saved one. */
    public static InitData getProductData() {
        if (productData == null && appPrefs != null) {
            // A missing key gives the JSON text "null", which Gson reads as null, so an app that
            // never saved data returns null and reads again on the next call.
            productData = new Gson().fromJson(appPrefs.getString("init_data", "null"), InitData.class);
        }
        return productData;
    }

    public static void setProductData(InitData data) {
        productData = data;
        // Saved as JSON so that getProductData can restore it in a later process. Before init()
        // nothing is saved.
        if (appPrefs != null) appPrefs.edit().putString("init_data", new Gson().toJson(data)).apply();
    }

    /** The first element of the init data's common_code_param list, or null before loading. */
    public static CommonCodeParam getSettings() {
        InitData data = getProductData();
        if (data == null || data.getCommonCodeParamList() == null || data.getCommonCodeParamList().isEmpty()) return null;
        return data.getCommonCodeParamList().get(0);
    }

    /** The init data's store list (prefs: the app prefs the init data is saved in). */
    public static List<Store> getStores(SharedPreferences prefs) {
        // When init() has not run, the first prefs passed in become the app prefs, so the saved
        // init data can still be restored.
        if (appPrefs == null) appPrefs = prefs;
        InitData data = getProductData();
        return data != null && data.getStoreList() != null ? data.getStoreList() : new ArrayList<>();
    }

    public static boolean isStoreEnabled(SharedPreferences prefs, String name) {
        for (Store store : getStores(prefs)) {
            // Names match ignoring case and the first match decides. A store is enabled only when
            // its flag is exactly 1; an unknown store counts as disabled.
            if (store.getName() != null && store.getName().equalsIgnoreCase(name)) return store.getEnabled() == 1;
        }
        return false;
    }

    public static LiveData<List<Product>> getAllProducts() {
        return allProducts;
    }

    public static synchronized List<Product> getProducts() {
        return products;
    }

    public static synchronized void setProducts(List<Product> list) {
        products = list;
        // postValue because the caller may be off the main thread; the list is posted as given.
        allProducts.postValue(list);
    }

    /** Starts a new search: no results, failure counter back to 0. */
    public static synchronized void clear() {
        products = null;
        failureCount = 0;
        // At once (search() runs on the main thread): a new list screen must not show the last results.
        allProducts.setValue(new ArrayList<>());
    }

    public static void setSearchQuery(String query) {
        searchQuery = query;
    }

    /** Adds a scraped product of the search category; results of another search are dropped. */
    public static synchronized void addProduct(Product product, String category) {
        // A scraper of an earlier query may finish after a new search starts; its category no
        // longer matches, so its product is dropped. With no query set, every product is kept.
        if (searchQuery != null && !searchQuery.equals(category)) return;
        if (products == null) products = new ArrayList<>();
        products.add(product);
        // Each post is a copy, so observers never hold the list that later calls keep adding to.
        allProducts.postValue(new ArrayList<>(products));
    }

    public static AppDatabase getDatabase(Context context) {
        // Each call asks AppDatabase again; the field only records that one was opened.
        database = AppDatabase.getInstance(context);
        return database;
    }

    /** True once the Room database has been opened (AppInitializer opens it on every screen). */
    public static boolean isDatabaseReady() {
        return database != null;
    }

    /** Whether the device has a network connection. */
    public static boolean isOnline() {
        // Needs init() to have run, since the context comes from it.
        return AppHelper.isNetworkAvailable(appContext);
    }

    /** Up to count products of all, in random order, without product itself. */
    public static List<Product> pickRelatedProducts(List<Product> all, Product product, int count) {
        List<Product> list = new ArrayList<>(all);
        // Removes only the first element equal to product.
        list.remove(product);
        Collections.shuffle(list);
        // The sublist is copied so the result is independent of the shuffled list: count 3 with 10
        // others gives 3, and with 2 others gives 2.
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    public static void setOpenedFromNotification(boolean value) {
        openedFromNotification = value;
    }

    public static void setOpenedNewScreen(boolean value) {
        openedNewScreen = value;
    }

    public static void setFavoriteSaved(boolean value) {
        favoriteSaved = value;
    }

    public static void setAdMobInterstitialShown(boolean value) {
        adMobInterstitialShown = value;
    }

    /** True once an AdMob interstitial was shown in this process (callers load one only while false). */
    public static boolean isAdMobInterstitialShown() {
        return adMobInterstitialShown;
    }

    public static void setYandexInterstitialShown(boolean value) {
        yandexInterstitialShown = value;
    }

    public static boolean isYandexInterstitialShown() {
        return yandexInterstitialShown;
    }

    public static boolean isBannerAdsEnabled() {
        return bannerAllowed;
    }
}
