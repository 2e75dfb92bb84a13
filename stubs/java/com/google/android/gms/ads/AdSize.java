// Stand-in for Google Mobile Ads SDK (AdMob) com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 here; the SDK derives it from the screen.
        return new AdSize(width, 50);
    }
}
