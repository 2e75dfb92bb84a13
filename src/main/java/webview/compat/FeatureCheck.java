package webview.compat;

/**
 * A named feature that may or may not be available on this device.
 */
public interface FeatureCheck {
    String getName();

    /**
     * Check this before using the feature on this device.
     */
    boolean isSupported();
}
