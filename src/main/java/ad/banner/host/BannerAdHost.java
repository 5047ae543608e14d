package ad.banner.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;

import ads.mediation.loader.BannerAdHelper;
import app.ads.mediation.ad.event.AdCallback;

public final class BannerAdHost extends BaseRewardAd {

    public BannerAdHelper cachedHost;

    public static final BannerAdHelper getCachedHost(BannerAdHost host) {
        return host.cachedHost;
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        if (cachedHost != null) {
            cachedHost.release();
        }
        cachedHost = null;
    }

    @Override
    public void render() {

        String placementId;
        Activity activity;
        ViewGroup container;

        // Nothing to do while a loaded banner is already ready to show.
        if (cachedHost != null && cachedHost.getBannerAd() != null && cachedHost.getBannerAd().isReady()) {
            return;
        }

        if ((placementId = getPlacementId()) == null) {
            return;
        }


        if ((activity = getActivity()) == null) {
            return;
        }

        if ((container = getContainer()) == null) {
            return;
        }

        if (cachedHost == null) {
            cachedHost = new BannerAdHelper(activity, new GMBannerAdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    AdCallback callback = getCallback();
                    if (callback != null) {
                        callback.invoke();
                    }
                    notifyLoaded();
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    container.removeAllViews();
                }
            }, new GMBannerAdListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdShowFail(AdError adError) {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    if (cachedHost != null) {
                        GMBannerAd bannerAd = cachedHost.getBannerAd();
                        if (bannerAd != null) {

                            GMAdEcpmInfo info = bannerAd.getShowEcpm();
                            if (info != null) {
                                info.getPreEcpm();
                            }
                        }
                    }

                    if (cachedHost != null) {
                        GMBannerAd bannerAd = cachedHost.getBannerAd();
                        if (bannerAd != null) {

                            GMAdEcpmInfo info = bannerAd.getShowEcpm();
                            if (info != null) {
                                info.getAdNetworkRitId();
                            }
                        }
                    }


                    if (cachedHost != null) {
                        GMBannerAd bannerAd = cachedHost.getBannerAd();
                        if (bannerAd != null) bannerAd.destroy();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }
            }, new GMNativeToBannerListener() {
                @Override
                public View getGMBannerViewFromNativeAd(GMNativeAdInfo nativeAdInfo) {
                    View bannerView = super.getGMBannerViewFromNativeAd(nativeAdInfo);
                    return bannerView;
                }
            });
        }

        cachedHost.setCodeIdAndLoad(placementId);
    }

    // Puts the loaded banner's view into the container.
    public final void notifyLoaded() {
        ViewGroup container = getContainer();
        GMBannerAd bannerAd = cachedHost != null ? cachedHost.getBannerAd() : null;
        View bannerView = bannerAd != null ? bannerAd.getBannerView() : null;
        if (container == null || bannerView == null) {
            return;
        }
        container.removeAllViews();
        container.addView(bannerView);
    }
}
