/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) { this.listener = listener; }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) { }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        AdError error = checkLoad();
        if (callback == null) return;
        if (error != null) callback.onAdFailedToLoad(error); else callback.onAdLoaded();
    }

    /** The banner's view; the listener hears show when it is made, click on the body, close on the close child. */
    public View getBannerView() {
        if (!isReady()) return null;
        if (adView != null) return adView;
        View view = makeAdView(activity, Color.LTGRAY,
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onAdClosed(); });
        if (listener != null) listener.onAdShow();
        return view;
    }
}
