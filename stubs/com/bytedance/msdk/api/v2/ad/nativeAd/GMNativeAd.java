/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One loaded native ad: its texts come from the ad unit id and its place in the batch; clicks on the registered views are reported. */
public class GMNativeAd {
    private final String adUnitId;
    private final int index;
    private GMNativeAdListener listener;
    private boolean destroyed;

    public GMNativeAd(String adUnitId, int index) {
        this.adUnitId = adUnitId;
        this.index = index;
    }

    public String getTitle() { return adUnitId + "#" + index; }

    public String getDescription() { return null; }

    public String getImageUrl() { return null; }

    public void setNativeAdListener(GMNativeAdListener listener) { this.listener = listener; }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> { if (listener != null && !destroyed) listener.onAdClick(); });
        }
        if (listener != null) listener.onAdShow();
    }

    public void destroy() { destroyed = true; }
}
