// Stand-in for Yandex Mobile Ads SDK com.yandex.mobile.ads.common.AdRequestConfiguration.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    public static class Builder {
        /**
         * The ad unit id is dropped here, unlike the SDK's builder, whose configuration keeps it.
         */
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
