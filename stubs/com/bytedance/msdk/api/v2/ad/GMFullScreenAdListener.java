/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.reward.RewardItem;

/** What a shown full-screen ad (interstitial, full video, reward video) reports. */
public interface GMFullScreenAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();

    default void onRewardVerify(RewardItem item) {
    }
}
