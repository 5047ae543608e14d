/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Common part of the stand-in ads: an ad loads when the mediation config is loaded and the ad unit id is not empty;
 * it shows as a plain coloured view whose body is the click area and whose child tagged "close" closes it.
 */
public class GMBaseAd {
    public static final String CLOSE_TAG = "close";
    protected Activity activity;
    protected final String adUnitId;
    protected boolean ready;
    protected boolean destroyed;
    protected View adView;

    public GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** Null when the ad can load, else the error the load callback gets. */
    protected AdError checkLoad() {
        if (!GMMediationAdSdk.configLoadSuccess()) return new AdError(40001, "config not loaded");
        if (activity == null) return new AdError(40002, "no activity");
        if (adUnitId == null || adUnitId.isEmpty()) return new AdError(40003, "no ad unit id");
        ready = true;
        return null;
    }

    public boolean isReady() { return ready && !destroyed; }

    public GMAdEcpmInfo getShowEcpm() {
        return ready ? new GMAdEcpmInfo("standin", adUnitId, "0", 0) : null;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        if (adView != null && adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        adView = null;
        activity = null;
    }

    protected View makeAdView(Context context, int color, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> { if (onClick != null) onClick.run(); });
        TextView close = new TextView(context);
        close.setText("x");
        close.setTag(CLOSE_TAG);
        close.setOnClickListener(v -> { if (onClose != null) onClose.run(); });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adView = view;
        return view;
    }

    /** Shows a full-screen ad over the activity's content; the close child removes it. */
    protected void showFullScreen(Activity target, Runnable onShow, Runnable onClick, Runnable onClose) {
        ViewGroup content = target.findViewById(android.R.id.content);
        View view = makeAdView(target, Color.DKGRAY, onClick, () -> {
            if (adView != null && adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
            ready = false;
            if (onClose != null) onClose.run();
        });
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShow != null) onShow.run();
    }
}
