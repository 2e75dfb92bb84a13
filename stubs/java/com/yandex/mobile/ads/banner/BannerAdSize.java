// Stand-in for Yandex Mobile Ads SDK com.yandex.mobile.ads.banner.BannerAdSize.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    public static BannerAdSize stickySize(Context context, int width) {
        // Width is ignored here; the SDK sizes the banner from it.
        return new BannerAdSize();
    }
}
