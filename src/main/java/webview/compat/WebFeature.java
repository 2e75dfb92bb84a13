/*
 * Models WebView features whose availability comes from the device SDK level or from the feature
 * list the WebView provider reports. Every instance registers itself in a static set as it is
 * built. isSupported is true when the subclass's SDK check passes or the feature key is in the
 * provider list. That list is read once, when the holder class is first used.
 */
package webview.compat;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import proxy.ProxyUtils;

/**
 * A WebView feature that is available either from a minimum SDK level or when
 * the WebView provider reports it as supported.
 */
public abstract class WebFeature implements FeatureCheck {

    /**
     * HashSet with the default equals, so each instance counts once even if two share a name.
     */
    private static final Set<WebFeature> allFeatures = new HashSet<>();

    // Holds the feature names reported by the provider, loaded on first use.
    private static class SupportedFeatures {
        /**
         * The JVM initialises this holder only on first access, so the provider is asked for its
         * features once, and only if some check needs the list.
         */
        static final Set<String> supportedNames = new HashSet<>(Arrays.asList(WebViewFeatures.getFactory().getFeatures()));
    }

    private final String name;
    private final String featureKey;

    /**
     * Package-private, so features can only be created within webview.compat.
     */
    WebFeature(String name, String featureKey) {
        this.name = name;
        this.featureKey = featureKey;
        allFeatures.add(this);
    }

    /**
     * A read-only view of the live set, so features created later show up in it.
     */
    public static Set<WebFeature> getAllFeatures() {
        return Collections.unmodifiableSet(allFeatures);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSupported() {
        // The SDK check runs first, so on a new enough device this call does not load the provider
        // list.
        return isSdkSupported() || isInSupportedList();
    }

    public abstract boolean isSdkSupported();

    public boolean isInSupportedList() {
        return ProxyUtils.hasFlag(SupportedFeatures.supportedNames, featureKey);
    }

    /**
     * Has no SDK level, so it is supported only when the provider lists it.
     */
    public static class UnsupportedFeature extends WebFeature {
        UnsupportedFeature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return false;
        }
    }

    /**
     * On SDK 23 or later isSupported is true without the provider list; below that it depends on
     * the list.
     */
    public static class Api23Feature extends WebFeature {

        Api23Feature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 23;
        }
    }

    public static class Api24Feature extends WebFeature {

        Api24Feature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 24;
        }
    }

    public static class Api26Feature extends WebFeature {

        Api26Feature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 26;
        }
    }

    public static class Api27Feature extends WebFeature {

        Api27Feature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static class Api28Feature extends WebFeature {

        Api28Feature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static class Api29Feature extends WebFeature {

        Api29Feature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 29;
        }
    }

    public static class Api33Feature extends WebFeature {

        Api33Feature(String name, String featureKey) {
            super(name, featureKey);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 33;
        }
    }
}
