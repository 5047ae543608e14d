/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

import java.util.Map;

/** What every ad request carries; the slot builders fill it. */
public class GMAdSlotBase {
    public int width;
    public int height;
    public int adCount = 1;
    public int adStyleType;
    public int orientation;
    public int timeOut;
    public String userId;
    public Map<String, String> customData;
    public boolean bidNotify;
    public boolean muted;
    public float volume;

    /** The setters every slot builder shares; each builder fills its own slot. */
    public abstract static class SlotBuilder<B extends SlotBuilder<B, S>, S extends GMAdSlotBase> {
        protected final S slot;

        protected SlotBuilder(S slot) {
            this.slot = slot;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return self(); }
        public B setAdCount(int v) { slot.adCount = v; return self(); }
        public B setAdStyleType(int v) { slot.adStyleType = v; return self(); }
        public B setOrientation(int v) { slot.orientation = v; return self(); }
        public B setTimeOut(int v) { slot.timeOut = v; return self(); }
        public B setUserID(String v) { slot.userId = v; return self(); }
        public B setCustomData(Map<String, String> v) { slot.customData = v; return self(); }
        public B setBidNotify(boolean v) { slot.bidNotify = v; return self(); }
        public B setMuted(boolean v) { slot.muted = v; return self(); }
        public B setVolume(float v) { slot.volume = v; return self(); }
        public B setBannerSize(int v) { return self(); }
        public B setAllowShowCloseBtn(boolean v) { return self(); }
        public B setUseSurfaceView(boolean v) { return self(); }
        public B setSplashButtonType(int v) { return self(); }
        public B setDownloadType(int v) { return self(); }
        public B setForceLoadBottom(boolean v) { return self(); }
        public B setSplashShakeButton(boolean v) { return self(); }
        public B setGMAdSlotGDTOption(GMAdSlotGDTOption v) { return self(); }
        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { return self(); }
        public B setAdmobNativeAdOptions(GMAdmobNativeAdOptions v) { return self(); }
        public S build() { return slot; }
    }
}
