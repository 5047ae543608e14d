/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial extends GMAdSlotBase {
    public static class Builder extends SlotBuilder<Builder, GMAdSlotInterstitial> {
        public Builder() {
            super(new GMAdSlotInterstitial());
        }
    }
}
