package com.weldeza.stepcount.ads.adloader;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

import java.util.List;

import ad.banner.host.BaseAdHost;
import ad.banner.nativeview.NativeBannerView;
import ads.mediation.loader.NativeAdLoader;
import app.sdk.mine.ui.AdListener;
import kotlin.Unit;

/**
 * Feed (native) ad host: loads one native ad for its placement and shows it as a {@link NativeBannerView} in its
 * container; the listener hears load(), reset() (load failed), show(), resume() (click) and close().
 */
public final class AdFeedLoader extends BaseAdHost {
    public NativeAdLoader loader;
    public GMNativeAd nativeAd;
    public NativeBannerView adView;

    private AdListener listener() {
        return getCallback() != null ? getCallback().getListener() : null;
    }

    @Override
    public void render() {
        Activity activity = getActivity();
        String id = getPlacementId();
        if (activity == null || getContainer() == null || id == null || !isEnabled()) {
            return;
        }
        if (nativeAd != null) {
            attach(activity, getContainer());
            return;
        }
        if (isLoaded()) {
            return;
        }
        setLoaded(true);
        loader = new NativeAdLoader(activity, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                setLoaded(false);
                if (ads == null || ads.isEmpty()) {
                    onAdLoadedFail(null);
                    return;
                }
                nativeAd = ads.get(0);
                if (getCallback() != null) getCallback().onLoaded();
                if (getActivity() != null && getContainer() != null && isEnabled()) attach(getActivity(), getContainer());
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                setLoaded(false);
                AdListener listener = listener();
                if (listener != null) listener.reset();
            }
        });
        loader.load(id, 1, getMode());
    }

    private void attach(Activity activity, ViewGroup container) {
        final AdListener listener = listener();
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                if (listener != null) listener.resume();
            }

            @Override
            public void onAdShow() {
                if (listener != null) listener.show();
            }
        });
        adView = new NativeBannerView(activity, null, 0);
        adView.setOnAdCloseCallback(() -> {
            if (listener != null) listener.close();
            return Unit.INSTANCE;
        });
        container.removeAllViews();
        container.addView(adView);
        adView.bindAd(activity, nativeAd);
    }

    public final void pause() {
        setEnabled(false);
    }

    public final void resume() {
        setEnabled(true);
    }

    public final void destroy() {
        if (loader != null) loader.destroy();
        if (nativeAd != null) nativeAd.destroy();
        loader = null;
        nativeAd = null;
        adView = null;
        releaseViews();
    }
}
