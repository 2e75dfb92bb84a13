// Stand-in for Yandex Mobile Ads SDK com.yandex.mobile.ads.common.AdRequestError.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public static final int NO_FILL = 4;
    private final String description;

    /**
     * Discards the code, which the SDK returns from getCode().
     */
    public AdRequestError(int code, String description) {
        this.description = description;
    }

    public static AdRequestError noFill() {
        return new AdRequestError(NO_FILL, "Ad request completed successfully, but there are no ads available.");
    }

    public String getDescription() {
        return description;
    }
}
