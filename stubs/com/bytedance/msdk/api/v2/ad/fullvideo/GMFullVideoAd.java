/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullScreenAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        AdError error = checkLoad();
        if (callback == null) return;
        if (error != null) {
            callback.onFullVideoLoadFail(error);
        } else {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }
    }

    public void setAdListener(GMFullScreenAdListener listener) { this.listener = listener; }

    public void showFullAd(Activity activity) {
        if (!isReady() || listener == null) return;
        showFullScreen(activity, listener::onAdShow, listener::onAdClick, () -> {
            listener.onAdClosed();
        });
    }
}
