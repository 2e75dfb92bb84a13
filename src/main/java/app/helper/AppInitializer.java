package app.helper;

import android.app.Activity;

/**
 * Run by every screen that may be the first one of the process (home page, offer screens opened
 * from a notification): opens the Room database and restores the last init data (settings, stores).
 */
public class AppInitializer {
    public static void init(Activity activity) {
        // Must run before any getProductData call, or the saved init data cannot be found.
        AppCache.init(activity);
        AppCache.getDatabase(activity);
    }
}
