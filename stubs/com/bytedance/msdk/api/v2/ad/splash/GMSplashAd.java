/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** Shown in the app's container; dismissed after SHOW_MILLIS, skipped by its close child. */
public class GMSplashAd extends GMBaseAd {
    public static final long SHOW_MILLIS = 5000;
    private GMSplashAdListener listener;
    private boolean ended;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) { this.listener = listener; }

    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        AdError error = checkLoad();
        if (callback == null) return;
        if (error != null) callback.onSplashAdLoadFail(error); else callback.onSplashAdLoadSuccess();
    }

    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            if (listener != null) listener.onAdShowFail(new AdError(40004, "not ready"));
            return;
        }
        container.addView(makeAdView(container.getContext(), Color.GRAY,
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> end(true)));
        if (listener != null) listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean skipped) {
        if (ended || destroyed || listener == null) return;
        ended = true;
        if (skipped) listener.onAdSkip(); else listener.onAdDismiss();
    }
}
