package com.weldeza.stepcount.ads.helper;

import app.sdk.core.ads.host.SplashAdHost;
import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMFullScreenAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.weldeza.stepcount.ads.adloader.AdFeedLoader;

import java.util.HashMap;
import java.util.Map;

import ad.banner.host.BannerAdHost;
import ad.banner.host.BaseAdHost;
import ads.mediation.loader.FullScreenAdHelper;
import ads.mediation.loader.FullVideoAdLoader;
import ads.mediation.loader.InterstitialAdHelper;
import ads.mediation.loader.RewardVideoAdLoader;
import app.ads.lifecycle.AdLoaderLifecycleCallbacks;
import app.ads.mediation.MediationManager;
import app.crash.support.AdShowTimer;
import app.sdk.mine.ui.AdListener;
import kotlin.Unit;

/**
 * Loads and shows the ads by placement key (the keys of the ad ids handed to the mediation setup): one host per key,
 * splash and banner in a container, feed (native) ad in a container, interstitial / full-screen / full-video / reward-video over
 * the activity. The listener ({@link AdListener}) hears load() when loaded, reset() when the load failed, show(), resume()
 * on a click, refresh() on a reward, destroy() when the show failed and close() when the ad is gone or there is none.
 */
public final class AdLoadHelper {
    public static final AdLoadHelper INSTANCE = new AdLoadHelper();

    public final HashMap<String, BaseAdHost> hosts = new HashMap<>();
    public final AdLoaderLifecycleCallbacks lifecycle = new AdLoaderLifecycleCallbacks();
    public Class<?> skipActivity;

    // Feed ads live with the activity that shows them; when the skip (home) activity goes, all of them go.
    public final void setSkipActivity(Class<?> skipActivity) {
        if (this.skipActivity == null) {
            lifecycle.setOnDestroyCallback(host -> {
                hosts.values().remove(host);
                return Unit.INSTANCE;
            });
            lifecycle.setOnAllUnregisteredCallback(() -> {
                hosts.values().removeIf(host -> host instanceof AdFeedLoader);
                return Unit.INSTANCE;
            });
            lifecycle.register();
        }
        this.skipActivity = skipActivity;
        lifecycle.setTargetClass(skipActivity);
    }

    public final String getCodeId(String key) {
        Map<String, String> ids = MediationManager.instance.getUserData();
        String id = ids != null && key != null ? ids.get(key) : null;
        return id == null || id.isEmpty() ? null : id;
    }

    public final BaseAdHost createHost(String key) {
        switch (key) {
            case "banner":
                return new BannerAdHost();
            case "native":
                return new AdFeedLoader();
            case "interstitial":
            case "full_screen":
            case "full_video":
            case "reward_video":
                return new ScreenAdHost(key);
            case "splash":
                return new SplashAdHost();
            default:
                return null;
        }
    }

    public final void preload(String key, ViewGroup container, int index) {
        String codeId = getCodeId(key);
        if (codeId == null || hosts.containsKey(key)) {
            return;
        }
        BaseAdHost host = createHost(key);
        if (host == null) {
            return;
        }
        host.setPlacementId(codeId).setMode(index).setContainer(container);
        hosts.put(key, host);
        Activity activity = lifecycle.getActivity();
        if (activity != null && host instanceof ScreenAdHost) {
            host.setActivity(activity);
            host.render();
        }
    }

    public static void preload$default(AdLoadHelper helper, String key, ViewGroup container, int index, int mask, Object marker) {
        helper.preload(key, (mask & 2) != 0 ? null : container, (mask & 4) != 0 ? 0 : index);
    }

    public final void show(Activity activity, String key, ViewGroup container, boolean loadIfMissing, boolean reload, int index, AdListener listener) {
        String codeId = getCodeId(key);
        BaseAdHost host = hosts.get(key);
        if (host == null && loadIfMissing && codeId != null && activity != null) {
            host = createHost(key);
            if (host != null) {
                host.setPlacementId(codeId).setMode(index);
                hosts.put(key, host);
            }
        }
        if (host == null || activity == null) {
            if (listener != null) listener.close();
            return;
        }
        host.setActivity(activity).setContainer(container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content));
        host.setCallback("splash".equals(key) && listener != null ? new SplashEnd(listener) : listener);
        if (host instanceof ScreenAdHost) {
            ((ScreenAdHost) host).showWanted = true;
            ((ScreenAdHost) host).reload = reload;
        }
        if (host instanceof AdFeedLoader) {
            lifecycle.getLoaders().put(activity, (AdFeedLoader) host);
        }
        host.render();
    }

    public static void show$default(AdLoadHelper helper, Activity activity, String key, ViewGroup container, boolean loadIfMissing, boolean reload, int index, AdListener listener, int mask, Object marker) {
        helper.show(activity, key, (mask & 4) != 0 ? null : container, (mask & 8) != 0 || loadIfMissing,
                (mask & 16) == 0 && reload, (mask & 32) != 0 ? 0 : index, (mask & 64) != 0 ? null : listener);
    }

    public final void clearAd(String key) {
        BaseAdHost host = hosts.remove(key);
        if (host instanceof AdFeedLoader) {
            ((AdFeedLoader) host).destroy();
        } else if (host != null) {
            host.releaseViews();
        }
    }

    /** The splash host reports its end as track(ecpm, rit), reset() (load failed) or destroy() (show failed): each ends the show with close(). */
    public static final class SplashEnd extends AdListener {
        public final AdListener listener;

        public SplashEnd(AdListener listener) {
            this.listener = listener;
        }

        @Override public void load() { listener.load(); }
        @Override public void show() { listener.show(); }
        @Override public void resume() { listener.resume(); }
        @Override public void close() { listener.close(); }
        @Override public void reset() { listener.reset(); listener.close(); }
        @Override public void destroy() { listener.destroy(); listener.close(); }
        @Override public void track(String ecpm, String rit) { listener.track(ecpm, rit); listener.close(); }
    }

    /** Interstitial, full-screen, full-video and reward-video ads: loaded by their loader, shown over the activity. */
    public final class ScreenAdHost extends BaseAdHost {
        public final String kind;
        public boolean showWanted;
        public boolean reload;
        public boolean ready;
        public InterstitialAdHelper interstitial;
        public FullScreenAdHelper fullScreen;
        public FullVideoAdLoader fullVideo;
        public RewardVideoAdLoader rewardVideo;
        public AdShowTimer timing;

        public ScreenAdHost(String kind) {
            this.kind = kind;
        }

        private AdListener listener() {
            return getCallback() != null ? getCallback().getListener() : null;
        }

        private void onLoaded() {
            setLoaded(false);
            ready = true;
            if (getCallback() != null) getCallback().onLoaded();
            if (showWanted) showNow();
        }

        private void onFailed() {
            setLoaded(false);
            AdListener listener = listener();
            if (listener != null) listener.reset();
            if (showWanted) {
                hosts.values().remove(this);
                release();
                if (listener != null) listener.close();
            }
        }

        @Override
        public void render() {
            Activity activity = getActivity();
            if (activity == null || getPlacementId() == null) {
                return;
            }
            if (ready) {
                if (showWanted) showNow();
                return;
            }
            if (isLoaded()) {
                return;
            }
            setLoaded(true);
            switch (kind) {
                case "interstitial":
                    interstitial = new InterstitialAdHelper(activity, new GMInterstitialAdLoadCallback() {
                        public void onInterstitialLoad() { onLoaded(); }
                        public void onInterstitialLoadFail(AdError adError) { onFailed(); }
                    });
                    interstitial.setCodeIdAndLoad(getPlacementId());
                    break;
                case "full_screen":
                    fullScreen = new FullScreenAdHelper(activity, new GMInterstitialFullAdLoadCallback() {
                        public void onInterstitialFullAdLoad() { onLoaded(); }
                        public void onInterstitialFullLoadFail(AdError adError) { onFailed(); }
                        public void onInterstitialFullCached() { }
                    });
                    fullScreen.setCodeIdAndLoad(getPlacementId());
                    break;
                case "full_video":
                    fullVideo = new FullVideoAdLoader(activity, new GMFullVideoAdLoadCallback() {
                        public void onFullVideoAdLoad() { onLoaded(); }
                        public void onFullVideoLoadFail(AdError adError) { onFailed(); }
                        public void onFullVideoCached() { }
                    });
                    fullVideo.load(getPlacementId(), getMode());
                    break;
                default:
                    rewardVideo = new RewardVideoAdLoader(activity, new GMRewardedAdLoadCallback() {
                        public void onRewardVideoAdLoad() { onLoaded(); }
                        public void onRewardVideoLoadFail(AdError adError) { onFailed(); }
                        public void onRewardVideoCached() { }
                    });
                    rewardVideo.load(getPlacementId(), getMode());
                    break;
            }
        }

        private void showNow() {
            final Activity activity = getActivity();
            final AdListener listener = listener();
            final String key = kind;
            final int index = getMode();
            showWanted = false;
            ready = false;
            hosts.values().remove(this);
            GMFullScreenAdListener adListener = new GMFullScreenAdListener() {
                public void onAdShow() {
                    timing = new AdShowTimer(activity);
                    timing.markResumed();
                    if (listener != null) listener.show();
                }

                public void onAdClick() { if (listener != null) listener.resume(); }

                public void onRewardVerify(RewardItem item) { notifyReward(item); }

                public void onAdClosed() {
                    if (timing != null) {
                        // How long the ad was on screen, by ad type (reward video, full video, the others).
                        timing.report("reward_video".equals(key), "full_video".equals(key));
                        timing.unregister();
                        timing = null;
                    }
                    release();
                    if (listener != null) listener.close();
                    if (reload) preload(key, null, index);
                }
            };
            if (interstitial != null && interstitial.getInterstitialAd() != null) {
                interstitial.getInterstitialAd().setAdListener(adListener);
                interstitial.getInterstitialAd().showAd(activity);
            } else if (fullScreen != null && fullScreen.getFullAd() != null) {
                fullScreen.getFullAd().setAdListener(adListener);
                fullScreen.getFullAd().showAd(activity);
            } else if (fullVideo != null && fullVideo.getFullVideoAd() != null) {
                fullVideo.getFullVideoAd().setAdListener(adListener);
                fullVideo.getFullVideoAd().showFullAd(activity);
            } else if (rewardVideo != null && rewardVideo.getRewardAd() != null) {
                rewardVideo.getRewardAd().setAdListener(adListener);
                rewardVideo.getRewardAd().showRewardAd(activity);
            } else {
                if (listener != null) listener.destroy();
                if (listener != null) listener.close();
            }
        }

        private void release() {
            if (interstitial != null) interstitial.release();
            if (fullScreen != null) fullScreen.release();
            if (fullVideo != null) fullVideo.destroy();
            if (rewardVideo != null) rewardVideo.destroy();
            interstitial = null;
            fullScreen = null;
            fullVideo = null;
            rewardVideo = null;
        }

        @Override
        public void releaseViews() {
            release();
            super.releaseViews();
        }
    }
}
