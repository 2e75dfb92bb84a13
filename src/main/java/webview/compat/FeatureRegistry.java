package webview.compat;

/**
 * Features known to the compat layer, by their provider feature key.
 */
final class FeatureRegistry {
    /**
     * The same string serves as both the feature name and the provider key.
     */
    static final WebFeature WEB_MESSAGE_ARRAY_BUFFER =
            new WebFeature.UnsupportedFeature("WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER");
}
