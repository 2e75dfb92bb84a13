// Stand-in for Facebook Audience Network SDK com.facebook.ads.AdError.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    /**
     * Code and message are dropped here; the SDK's AdError keeps them.
     */
    public AdError(int errorCode, String errorMessage) {
    }
}
