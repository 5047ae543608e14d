/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {
    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        AdError error = checkLoad();
        if (callback == null) return;
        if (error != null) {
            callback.onAdLoadedFail(error);
            return;
        }
        List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new GMNativeAd(adUnitId, i));
        callback.onAdLoaded(ads);
    }
}
