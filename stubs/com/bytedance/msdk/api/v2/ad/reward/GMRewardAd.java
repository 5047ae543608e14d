/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMFullScreenAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        AdError error = checkLoad();
        if (callback == null) return;
        if (error != null) {
            callback.onRewardVideoLoadFail(error);
        } else {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }
    }

    public void setAdListener(GMFullScreenAdListener listener) { this.listener = listener; }

    public void showRewardAd(Activity activity) {
        if (!isReady() || listener == null) return;
        showFullScreen(activity, listener::onAdShow, listener::onAdClick, () -> {
            listener.onRewardVerify(new RewardItem() {
                public boolean rewardVerify() { return true; }
                public float getAmount() { return 1; }
                public String getRewardName() { return adUnitId; }
            });
            listener.onAdClosed();
        });
    }
}
