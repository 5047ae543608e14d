/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
