/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends GMBaseAd {
    private GMFullScreenAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        AdError error = checkLoad();
        if (callback == null) return;
        if (error != null) {
            callback.onInterstitialLoadFail(error);
        } else {
            callback.onInterstitialLoad();
        }
    }

    public void setAdListener(GMFullScreenAdListener listener) { this.listener = listener; }

    public void showAd(Activity activity) {
        if (!isReady() || listener == null) return;
        showFullScreen(activity, listener::onAdShow, listener::onAdClick, () -> {
            listener.onAdClosed();
        });
    }
}
