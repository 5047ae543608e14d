/*
 * Loads a mediation banner ad for a placement and shows its view inside the host's container.
 * render() returns early when a ready banner exists or when the placement, activity or container
 * is missing. Otherwise it builds one BannerAdHelper with load, show and native-to-banner
 * listeners, then asks it to load the placement. On a successful load the external callback is
 * told first, then notifyLoaded() swaps the banner view into the container. The bannerHelper field
 * is shared by render, the listeners, notifyLoaded and releaseViews, which releases it and sets it
 * to null so the next render starts over.
 */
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

public final class BannerAdHost extends BaseAdHost {

    /**
     * Created lazily by render and reused by later renders; it is null before the first render and
     * after releaseViews.
     */
    public BannerAdHelper bannerHelper;

    /**
     * Static accessor for the host's current helper, which may be null.
     */
    public static final BannerAdHelper getBannerHelper(BannerAdHost host) {
        return host.bannerHelper;
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // The helper is released before being dropped, so the next render builds a fresh one with
        // the activity and container current at that time.
        if (bannerHelper != null) {
            bannerHelper.release();
        }
        bannerHelper = null;
    }

    @Override
    public void render() {

        String placementId;
        Activity activity;
        ViewGroup container;

        // Nothing to do while a loaded banner is already ready to show.
        if (bannerHelper != null && bannerHelper.getBannerAd() != null && bannerHelper.getBannerAd().isReady()) {
            return;
        }

        // Placement, activity and container are all required; a null for any of them ends render
        // without loading, and a later render call checks again.
        if ((placementId = getPlacementId()) == null) {
            return;
        }


        if ((activity = getActivity()) == null) {
            return;
        }

        if ((container = getContainer()) == null) {
            return;
        }

        // Only one helper is built, so the anonymous listeners capture the container found on this
        // first build; later renders reuse the helper and only trigger a new load.
        if (bannerHelper == null) {
            bannerHelper = new BannerAdHelper(activity, new GMBannerAdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    AdCallback callback = getCallback();
                    if (callback != null) {
                        callback.onLoaded();
                    }
                    // The view is attached after the external callback, so the callback runs
                    // before the banner is in the container.
                    notifyLoaded();
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    // On a failed load, any banner view already shown is removed from the captured
                    // container.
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
                    if (bannerHelper != null) {
                        GMBannerAd bannerAd = bannerHelper.getBannerAd();
                        if (bannerAd != null) {

                            GMAdEcpmInfo info = bannerAd.getShowEcpm();
                            if (info != null) {
                                info.getPreEcpm();
                            }
                        }
                    }

                    if (bannerHelper != null) {
                        GMBannerAd bannerAd = bannerHelper.getBannerAd();
                        if (bannerAd != null) {

                            GMAdEcpmInfo info = bannerAd.getShowEcpm();
                            if (info != null) {
                                info.getAdNetworkRitId();
                            }
                        }
                    }


                    // Destroys the banner ad on close but keeps the helper, so a later render
                    // reuses this same helper to load again.
                    if (bannerHelper != null) {
                        GMBannerAd bannerAd = bannerHelper.getBannerAd();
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
                    return super.getGMBannerViewFromNativeAd(nativeAdInfo);
                }
            });
        }

        // Runs on every render that passes the checks above, whether the helper was just built or
        // already existed.
        bannerHelper.setCodeIdAndLoad(placementId);
    }

    // Puts the loaded banner's view into the container.
    public final void notifyLoaded() {
        ViewGroup container = getContainer();
        // Either the helper or its ad may be absent; in that case, or when there is no container,
        // nothing is attached.
        GMBannerAd bannerAd = bannerHelper != null ? bannerHelper.getBannerAd() : null;
        View bannerView = bannerAd != null ? bannerAd.getBannerView() : null;
        if (container == null || bannerView == null) {
            return;
        }
        // Clearing first keeps a single banner view in the container when loads repeat.
        container.removeAllViews();
        container.addView(bannerView);
    }
}
