package app.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.model.CommonCodeParam;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.Store;
import com.calrelia.mens_clothing.data.model.datamodel.CompareAutoCompleteModel;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: page fetching, store links, country, badge, ad click days, snackbars.
 */
public class AppHelper {
    /**
     * Also the prefs file of the badge and app open counters.
     */
    private static final String PACKAGE = "com.calrelia.mens_clothing";

    /** The page at url, or null when it cannot be fetched or parsed. */
    public static Document fetchDocument(String url, String userAgent) {
        try {
            // A null user agent is sent as an empty one. The 30 s timeout applies to connecting
            // and reading. Any failure, HTTP error statuses included, gives null.
            return Jsoup.connect(url).userAgent(userAgent != null ? userAgent : "").timeout(30000).get();
        } catch (Exception e) {
            Log.i("myDebug", "fetchDocument " + url + ": " + e.getMessage());
            return null;
        }
    }

    /** eBay picture URLs carry their size as s-l<N>; this asks for size instead. */
    public static String setImageSize(String url, int size) {
        // Every match is replaced: ".../s-l225.jpg" with size 1600 gives ".../s-l1600.jpg".
        return url == null ? null : url.replaceAll("s-l\\d+", "s-l" + size);
    }

    /** Upper-case country of the mobile network, else of the SIM, else of the locale. */
    public static String getCountryCode(Context context) {
        String code = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getNetworkCountryIso();
            if (code == null || code.isEmpty()) code = tm.getSimCountryIso();
        }
        if (code == null || code.isEmpty()) code = Locale.getDefault().getCountry();
        // The telephony codes are lower case ISO codes, so "fr" becomes "FR". Locale.US keeps the
        // result the same in any device language. The locale may have no country, which gives "".
        return code.toUpperCase(Locale.US);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The catch gives 0, which makes any version the backend announces look newer.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppPackage() {
        return PACKAGE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isInstalledFromPlay(Context context) {
        try {
            // Only installs by the Play Store give true; sideloaded or other installers give
            // false.
            return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    /** The string resource named like the category (lower case, "_" for non-letters), else the name. */
    public static String localizeCategory(Context context, String name) {
        if (name == null) return "";
        // For example, "Men's T-Shirt" gives the key "men_s_t_shirt".
        String key = name.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource has that name, so the raw name is shown.
        return id != 0 ? context.getString(id) : name;
    }

    /** Suggestions for the search box from res/raw/compare_names.json. */
    public static List<CompareAutoCompleteModel.CompareName> readCompareNames(Context context) {
        // try-with-resources closes the stream; any read or parse failure gives an empty list.
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.compare_names), "UTF-8")) {
            CompareAutoCompleteModel model = new Gson().fromJson(reader, CompareAutoCompleteModel.class);
            if (model != null && model.getNames() != null) return model.getNames();
        } catch (Exception e) {
            Log.e("myDebug", "readCompareNames: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** True when the network's last ad click (day of month in prefs) was not today. */
    public static boolean isAdMobClickStale(SharedPreferences prefs) {
        // Only the day of month is stored, so a click on the 5th of an earlier month counts as
        // today on a later 5th. The default -1 (never clicked) is always stale.
        return prefs.getInt("ad_mob_click_day", -1) != getDayOfMonth();
    }

    public static boolean isFacebookClickStale(SharedPreferences prefs) {
        return prefs.getInt("facebook_click_day", -1) != getDayOfMonth();
    }

    public static boolean isYandexClickStale(SharedPreferences prefs) {
        return prefs.getInt("yandex_click_day", -1) != getDayOfMonth();
    }

    /** One random entry of a comma separated list ("admob,facebook"), trimmed; "" for none. */
    public static String pickRandomPart(String list) {
        if (list == null || list.trim().isEmpty()) return "";
        String[] parts = list.split(",");
        // split drops trailing empty parts but keeps inner ones, so "a,,b" can give "".
        return parts[new Random().nextInt(parts.length)].trim();
    }

    public static void disableClickFor(View view, long millis) {
        view.setEnabled(false);
        // Re-enabled through the view's own queue after millis; this guards against repeated taps.
        view.postDelayed(() -> view.setEnabled(true), millis);
    }

    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The adaptive banner width is in dp: 1080 px at density 3.0 gives 360.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density));
    }

    /** count 0 resets the notification badge, any other count adds to it. */
    public static void updateBadgeCount(Context context, int count) {
        SharedPreferences prefs = context.getSharedPreferences(PACKAGE, Context.MODE_PRIVATE);
        // A stored 2 plus count 3 gives 5; a negative count subtracts.
        prefs.edit().putInt("badge_count", count == 0 ? 0 : prefs.getInt("badge_count", 0) + count).apply();
    }

    public static int getBadgeCount(Context context) {
        return context.getSharedPreferences(PACKAGE, Context.MODE_PRIVATE).getInt("badge_count", 0);
    }

    /** Counts an engagement (app open count the rate menu item needs); reset starts again at 0. */
    public static void scheduleRateDialog(Context context, boolean reset) {
        SharedPreferences prefs = context.getSharedPreferences(PACKAGE, Context.MODE_PRIVATE);
        prefs.edit().putInt("nbr_app_open", reset ? 0 : prefs.getInt("nbr_app_open", 0) + 1).apply();
    }

    /** Offers the store page when the backend announces a newer version, at most nbrMajApp times. */
    public static void checkAppUpdate(Activity activity, SharedPreferences prefs, CommonCodeParam settings) {
        // Version codes compare as integers; without settings no dialog is shown.
        if (settings == null || settings.getAppVersion() <= getVersionCode(activity)) return;
        int shown = prefs.getInt("nbr_maj_app_shown", 0);
        // With nbrMajApp 2, the dialog is offered while the stored counter is below 2.
        if (shown >= settings.getNbrMajApp()) return;
        // Counted before showing, so a dialog closed in any way still uses one of the allowed
        // times.
        prefs.edit().putInt("nbr_maj_app_shown", shown + 1).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_update_title)
                .setMessage(R.string.app_update_message)
                .setPositiveButton(R.string.app_update_button, (d, w) ->
                        openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The first number of a price text without thousands commas: "US $1,212.50" gives "1212.50"; "" if none. */
    public static String extractNumber(String text) {
        // A digit, then digits or commas, then an optional decimal part. Commas count as thousands
        // separators, so "12,99" gives "1299".
        Matcher m = Pattern.compile("\\d[\\d,]*(\\.\\d+)?").matcher(text);
        return m.find() ? m.group().replace(",", "") : "";
    }

    /** A dollar price converted with rate and labelled with the currency code; other text unchanged. */
    public static String convertPrice(String price, String currencyCode, float rate) {
        try {
            // "US $12.50" at rate 0.9 with "EUR" gives "11.25 EUR". Text without a number gives
            // "", which parseFloat rejects, so the text is returned unchanged; null is also
            // returned as it is.
            return String.format(Locale.US, "%.2f %s", Float.parseFloat(extractNumber(price)) * rate, currencyCode);
        } catch (Exception e) {
            return price;
        }
    }

    /** The store name as the store switches compare it: upper case in any device language, "" for none. */
    public static String storeKey(String store) {
        return store == null ? "" : store.toUpperCase(Locale.US);
    }

    public static Store findStoreByName(String name, SharedPreferences prefs) {
        for (Store store : AppCache.getStores(prefs)) {
            if (store.getName() != null && store.getName().equalsIgnoreCase(name)) return store;
        }
        return null;
    }

    /** Related products of the (last saved) init data; null when none was ever loaded. */
    public static List<Product> loadRelated2Products(Context context) {
        // init() first, so that a process started from a notification can read the saved init
        // data.
        AppCache.init(context);
        return AppCache.getProductData() != null ? AppCache.getProductData().getRelated2Products() : null;
    }

    public static List<Product> loadRelated6Products(Context context) {
        AppCache.init(context);
        return AppCache.getProductData() != null ? AppCache.getProductData().getRelated6Products() : null;
    }

    /** Links of stores with no affiliate rewrite (Amazon, BangGood, GearBest) open as they are. */
    public static String passThroughUrl(String url) {
        return url;
    }

    public static String passThroughTitle(String url) {
        return url;
    }

    public static String passThroughLabel(String url) {
        return url;
    }

    /** The store's affiliate deep link with the product URL appended (encoded); url when none. */
    public static String buildAffiliateUrl(Context context, SharedPreferences prefs, String url, String storeName) {
        Store store = findStoreByName(storeName, prefs);
        // An unknown store, or one without an affiliate link, leaves the URL as it is.
        if (store == null || store.getSearchAffLink() == null || store.getSearchAffLink().isEmpty()) return url;
        try {
            return store.getSearchAffLink() + URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    /** The query part of the store's affiliate link (campaign ids) appended to url. */
    public static String appendCampaignParams(Context context, SharedPreferences prefs, String url, String storeName) {
        Store store = findStoreByName(storeName, prefs);
        String aff = store != null ? store.getSearchAffLink() : null;
        if (aff == null || !aff.contains("?") || url == null) return url;
        return url + (url.contains("?") ? "&" : "?") + aff.substring(aff.indexOf('?') + 1);
    }

    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // Also shown when no installed app can open the URL.
            Toast.makeText(activity, R.string.error_connexion_check_and_try, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a store link (productUrl when url is empty), logs event with the store; useNavigator 1
     * forces the web browser instead of a store app that claims the link.
     */
    public static void openUrlWithOptions(Context context, String url, String productUrl, String event, String store, int useNavigator) {
        // A null or empty url falls back to productUrl.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null || url.isEmpty() ? productUrl : url));
        // The selector limits the choice to browsers while the link stays the data, so a store app
        // registered for the link is skipped.
        if (useNavigator == 1) intent.setSelector(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
        // Android requires a new task when an activity is started from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            Bundle bundle = new Bundle();
            bundle.putString("store", store);
            // Logged only after the start succeeded.
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error_connexion_check_and_try, Toast.LENGTH_SHORT).show();
        }
    }

    /** Snackbar of the activity's content for seconds, or until dismissed when indefinite. */
    public static void showSnackbar(Activity activity, int resId, int seconds, boolean indefinite) {
        // Snackbar takes a custom duration in ms, so seconds 3 gives 3000.
        Snackbar.make(activity.findViewById(android.R.id.content), resId,
                indefinite ? Snackbar.LENGTH_INDEFINITE : seconds * 1000).show();
    }
}
