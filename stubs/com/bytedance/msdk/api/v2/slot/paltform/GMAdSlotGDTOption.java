/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {
    public FrameLayout.LayoutParams nativeAdLogoParams;

    public static class Builder {
        private final GMAdSlotGDTOption option = new GMAdSlotGDTOption();

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams v) { option.nativeAdLogoParams = v; return this; }
        public GMAdSlotGDTOption build() { return option; }
    }
}
