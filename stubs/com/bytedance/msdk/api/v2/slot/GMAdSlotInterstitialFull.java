/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

import java.util.Map;

public class GMAdSlotInterstitialFull extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }
        public Builder setAdCount(int v) { slot.adCount = v; return this; }
        public Builder setAdStyleType(int v) { slot.adStyleType = v; return this; }
        public Builder setOrientation(int v) { slot.orientation = v; return this; }
        public Builder setTimeOut(int v) { slot.timeOut = v; return this; }
        public Builder setUserID(String v) { slot.userId = v; return this; }
        public Builder setCustomData(Map<String, String> v) { slot.customData = v; return this; }
        public Builder setBidNotify(boolean v) { slot.bidNotify = v; return this; }
        public Builder setMuted(boolean v) { slot.muted = v; return this; }
        public Builder setVolume(float v) { slot.volume = v; return this; }
        public Builder setBannerSize(int v) { return this; }
        public Builder setAllowShowCloseBtn(boolean v) { return this; }
        public Builder setUseSurfaceView(boolean v) { return this; }
        public Builder setSplashButtonType(int v) { return this; }
        public Builder setDownloadType(int v) { return this; }
        public Builder setForceLoadBottom(boolean v) { return this; }
        public Builder setSplashShakeButton(boolean v) { return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption v) { return this; }
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { return this; }
        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions v) { return this; }
        public GMAdSlotInterstitialFull build() { return slot; }
    }
}
