/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

/** Lets the app draw a native ad as a banner; the default draws nothing. */
public abstract class GMNativeToBannerListener {
    public View getGMBannerViewFromNativeAd(GMNativeAdInfo nativeAdInfo) {
        return null;
    }
}
