/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public int layoutId;
    public int titleId;
    public int logoLayoutId;
    public int mainImageId;
    public int descriptionTextId;

    public static class Builder {
        private final GMViewBinder binder = new GMViewBinder();

        public Builder(int layoutId) { binder.layoutId = layoutId; }

        public Builder titleId(int v) { binder.titleId = v; return this; }
        public Builder logoLayoutId(int v) { binder.logoLayoutId = v; return this; }
        public Builder mainImageId(int v) { binder.mainImageId = v; return this; }
        public Builder descriptionTextId(int v) { binder.descriptionTextId = v; return this; }
        public GMViewBinder build() { return binder; }
    }
}
