/*
 * Loads a mediation splash ad into the host's container, shows it, and reports each stage to
 * analytics: request, load success or failure, show, click, and dismiss or skip. render is the
 * entry point. It either shows an ad that is already ready, or it runs setup to set the start time
 * and session key, creates the SplashAdLoader with its callbacks, and starts a load. A successful
 * load shows the ad through showLoadedAd, and dismiss or skip goes through reportAndRelease, which
 * logs the result, notifies the config listener and destroys the loader. Every event reads the
 * shared sessionKey, source, adCode and startTime fields, so setup must run before any of them is
 * logged.
 */
package app.sdk.core.ads.host;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import org.bun.mittmdid.help.MiitHelper;


import app.analytics.events.AnalyticsEventKt;
import app.ads.tracking.EventTracker;
import app.sdk.mine.ui.AdListener;
import app.sdk.core.ads.config.AdConfig;
import ads.mediation.loader.SplashAdLoader;
import ad.banner.host.BaseAdHost;
import app.util.text.HexDigest;
import app.util.text.TextNormalizer;
import app.sdk.core.request.RandomTokens;
import app.core.StringTable;
import app.sdk.core.validation.ad.AdValidator;

public final class SplashAdHost extends BaseAdHost {
    /**
     * Created lazily in render and set to null by reportAndRelease and releaseViews; every read is
     * null-checked, and a null loader means there is no ad to show.
     */
    public SplashAdLoader splashLoader;
    public String source;
    public String adCode;
    /**
     * Epoch milliseconds set by setup; each event logs the current time minus this value, e.g. a
     * start at 1000 and a show at 3500 logs 2500.
     */
    public long startTime;
    /**
     * Hex digest built by setup, or null if hashing throws; it is passed to every analytics call
     * for the current load.
     */
    public String sessionKey;

    /**
     * Returns null instead of throwing, because Double.parseDouble throws on null or non-numeric
     * text: "12.5" gives 12.5, while "" or null gives null.
     */
    public final Double parsePrice(String ecpm) {
        try {
            return Double.parseDouble(ecpm);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called on both dismiss and skip. It reads the eCPM data before destroying the loader,
     * because nulling the field drops the only reference to the ad.
     */
    public final void reportAndRelease() {
        final GMSplashAd splash = splashLoader != null ? splashLoader.getSplashAd() : null;
        long duration = System.currentTimeMillis() - startTime;
        // Each eCPM field is null when the ad or its show eCPM info is missing, and those nulls
        // are passed on to the log and the listener unchanged.
        String ecpm = splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getPreEcpm() : null;
        String rit = splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getAdNetworkRitId() : null;
        // The bidding flag logged below is 1 only when this type is 1 or 2, and 0 otherwise,
        // including null: 2 gives 1, 0 gives 0.
        Integer biddingType = splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getReqBiddingType() : null;
        Integer adType = mapAdType(1);

        // The last two arguments are the default-argument mask and its marker.
        AnalyticsEventKt.logEvent$default(
                sessionKey, source, TextNormalizer.normalize(adCode, false, 2, null),
                Long.valueOf(duration), rit,
                resolveKey(splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getAdnName() : null, 1),
                adType != null ? adType.toString() : null,
                StringTable.resolve(""),
                null, MiitHelper.getOAID(), parsePrice(ecpm),
                (biddingType == null || biddingType != 1) && (biddingType == null || biddingType != 2) ? 0 : 1, 256,
                null
        );
        // The listener receives the raw eCPM string, not the parsed price.
        AdConfig config = getConfig();
        if (config != null) {
            AdListener listener = config.getListener();
            if (listener != null) listener.track(ecpm, rit);
        }
        // Nulling the field makes a second call, or a later releaseViews, skip destroy.
        if (splashLoader != null) {
            splashLoader.destroy();
        }
        splashLoader = null;
    }

    /**
     * isFreshShow is true when render finds a ready ad and false when called from the load-success
     * callback; it only selects the label passed to the log.
     */
    public void showLoadedAd(boolean isFreshShow) {
        // When the host is disabled, nothing is shown or logged, and the ad stays in the loader
        // for a later render.
        if (!isEnabled()) return;
        final GMSplashAd splash = splashLoader != null ? splashLoader.getSplashAd() : null;
        if (splash != null && splash.isReady()) {
            // If the validator rejects and the network name equals the resolved string, the ready
            // ad is neither shown nor logged and stays in the loader.
            if (AdValidator.isValid(StringTable.resolve(""))
                    || !Intrinsics.areEqual(splash.getShowEcpm() != null ? splash.getShowEcpm().getAdnName() : null,
                    StringTable.resolve(""))) {
                splash.showAd(getContainer());
                long duration = System.currentTimeMillis() - startTime;
                // The bidding type is read again through the loader rather than through the local
                // splash, so both must still refer to the same ad.
                Integer biddingType = splashLoader != null && splashLoader.getSplashAd() != null && splashLoader.getSplashAd().getShowEcpm() != null ? splashLoader.getSplashAd().getShowEcpm().getReqBiddingType() : null;
                Integer adType = mapAdType(1);

                AnalyticsEventKt.logEventFull$default(
                        sessionKey, source, TextNormalizer.normalize(adCode, false, 2, null),
                        Long.valueOf(duration),
                        splash.getShowEcpm() != null ? splash.getShowEcpm().getAdNetworkRitId() : null,
                        resolveKey(splash.getShowEcpm() != null ? splash.getShowEcpm().getAdnName() : null, 1),
                        adType != null ? adType.toString() : null,
                        StringTable.resolve(isFreshShow ? "" : ""),
                        null, MiitHelper.getOAID(),
                        splash.getShowEcpm() != null ? parsePrice(splash.getShowEcpm().getPreEcpm()) : null,
                        (biddingType == null || biddingType != 1) && (biddingType == null || biddingType != 2) ? 0 : 1, 256,
                        null
                );
            }
        } else {
            // Reached when there is no loader, no ad, or the ad is not yet ready.
            EventTracker.track(StringTable.resolve(""), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
        }
    }

    /**
     * render passes getExtraData() as id and the placement id as source, so adCode holds the extra
     * data.
     */
    public final void setup(String id, String source) {
        this.source = source;
        this.adCode = id;
        this.startTime = System.currentTimeMillis();
        // Session key: hash of a random token followed by the start time
        String raw = RandomTokens.randomToken(10) + startTime;
        String hex;
        try {
            hex = HexDigest.hashHex(raw);
        } catch (Exception e) {
            hex = null;
        }
        this.sessionKey = hex;
    }

    /**
     * Clearing the loaded flag lets the next render start a fresh load.
     */
    @Override
    public void releaseViews() {
        super.releaseViews();
        if (splashLoader != null) splashLoader.destroy();
        splashLoader = null;
        setLoaded(false);
    }

    @Override
    public void render() {
        // Each of these guards returns quietly, without logging or changing the loaded flag.
        String id = getPlacementId();
        if (id == null) return;

        if (getContainer() == null) return;

        Activity activity = getActivity();
        if (activity == null) return;

        final GMSplashAd splash = splashLoader != null ? splashLoader.getSplashAd() : null;
        boolean ready = splash != null && splash.isReady();
        // A ready ad is shown at once, with no new load and no reset of startTime or sessionKey.
        if (ready) {
            showLoadedAd(true);
            return;
        }

        // isLoaded serves as an in-flight flag: it is set before a load and cleared by timeout,
        // failure and success, so a second render cannot start a concurrent load.
        if (isFinished()) return;
        if (isLoaded()) {
            return;
        }
        setLoaded(true);

        // Runs before the loader exists, so the callbacks read the new start time and session key.
        setup(getExtraData(), id);

        // Callbacks are attached only when the loader is first created; later renders reuse them,
        // and they read the fields at call time.
        if (splashLoader == null) {
            splashLoader = new SplashAdLoader(activity, false, new GMSplashAdLoadCallback() {
                @Override
                public void onAdLoadTimeout() {
                    // A timeout clears the flag so the next render can retry; unlike the failure
                    // and success paths, it does not notify the listener.
                    setLoaded(false);
                    EventTracker.track(StringTable.resolve(""), TextNormalizer.normalize(adCode, false, 2, null), null, null, null, null, null, null, null, null, null, null, 4092, null);
                }

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    Intrinsics.checkNotNullParameter(adError, StringTable.resolve(""));
                    setLoaded(false);
                    long duration = System.currentTimeMillis() - startTime;

                    EventTracker.track(StringTable.resolve(""), TextNormalizer.normalize(adCode, false, 2, null), null, null, null, null, null, null, null, null, null, null, 4092, null);
                    // The error code is logged as its decimal string, e.g. code 20005 becomes
                    // "20005".
                    AnalyticsEventKt.logEventCompact$default(sessionKey, source, TextNormalizer.normalize(adCode, false, 2, null), Long.valueOf(duration), Integer.valueOf(adError.code).toString() == null ? StringTable.resolve("") : Integer.valueOf(adError.code).toString(), null, MiitHelper.getOAID(), StringTable.resolve(""), null, null, 800, null);
                    AdConfig config = getConfig();
                    if (config != null) {
                        AdListener listener = config.getListener();
                        if (listener != null) listener.reset();
                    }
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // The flag is cleared before showing, so an isLoaded check no longer blocks a
                    // render once the ad is ready.
                    setLoaded(false);
                    long duration = System.currentTimeMillis() - startTime;

                    EventTracker.track(StringTable.resolve(""), TextNormalizer.normalize(adCode, false, 2, null), null, null, null, null, null, null, null, null, null, null, 4092, null);
                    AnalyticsEventKt.logEventCompact$default(
                            sessionKey, source, TextNormalizer.normalize(adCode, false, 2, null),
                            Long.valueOf(duration),
                            StringTable.resolve(""),
                            null, MiitHelper.getOAID(),
                            StringTable.resolve(""),
                            null, null, 800, null
                    );
                    AdConfig config = getConfig();
                    if (config != null) {
                        AdListener listener = config.getListener();
                        if (listener != null) listener.load();
                    }

                    // When the host is disabled, the ready ad waits in the loader until a later
                    // render shows it.
                    if (isEnabled()) showLoadedAd(false);
                }
            }, new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    // The ad is read through the field at click time; after reportAndRelease the
                    // field is null and the eCPM values are logged as null.
                    final GMSplashAd splash = splashLoader != null ? splashLoader.getSplashAd() : null;
                    long duration = System.currentTimeMillis() - startTime;
                    Integer biddingType = splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getReqBiddingType() : null;
                    Integer adType = mapAdType(1);

                    AnalyticsEventKt.logEventFullExtended$default(
                            sessionKey, source, TextNormalizer.normalize(adCode, false, 2, null),
                            Long.valueOf(duration),
                            splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getAdNetworkRitId() : null,
                            resolveKey(splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getAdnName() : null, 1),
                            adType != null ? adType.toString() : null,
                            StringTable.resolve(""),
                            null, MiitHelper.getOAID(),
                            null, null, null,
                            splash != null && splash.getShowEcpm() != null ? parsePrice(splash.getShowEcpm().getPreEcpm()) : null,
                            (biddingType == null || biddingType != 1) && (biddingType == null || biddingType != 2) ? 0 : 1, 7424,
                            null
                    );
                    AdConfig config = getConfig();
                    if (config != null) {
                        AdListener listener = config.getListener();
                        if (listener != null) listener.resume();
                    }
                }

                @Override
                public void onAdDismiss() {
                    reportAndRelease();
                }

                @Override
                public void onAdShow() {
                    final GMSplashAd splash = splashLoader != null ? splashLoader.getSplashAd() : null;
                    long duration = System.currentTimeMillis() - startTime;
                    Integer biddingType = splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getReqBiddingType() : null;
                    Integer adType = mapAdType(1);

                    AnalyticsEventKt.logEventExtended$default(
                            sessionKey, source, TextNormalizer.normalize(adCode, false, 2, null),
                            Long.valueOf(duration),
                            splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getAdNetworkRitId() : null,
                            resolveKey(splash != null && splash.getShowEcpm() != null ? splash.getShowEcpm().getAdnName() : null, 1),
                            adType != null ? adType.toString() : null,
                            StringTable.resolve(""),
                            null, MiitHelper.getOAID(),
                            null, null, null,
                            splash != null && splash.getShowEcpm() != null ? parsePrice(splash.getShowEcpm().getPreEcpm()) : null,
                            (biddingType == null || biddingType != 1) && (biddingType == null || biddingType != 2) ? 0 : 1, 7424,
                            null
                    );
                    AdConfig config = getConfig();
                    if (config != null) {
                        AdListener listener = config.getListener();
                        if (listener != null) listener.show();
                    }
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    // Only the listener is notified; the loader and the loaded flag are left as
                    // they are.
                    Intrinsics.checkNotNullParameter(adError, StringTable.resolve(""));
                    AdConfig config = getConfig();
                    if (config != null) {
                        AdListener listener = config.getListener();
                        if (listener != null) listener.destroy();
                    }
                }

                @Override
                public void onAdSkip() {
                    reportAndRelease();
                }
            });
        }
        // Called for both a new and a reused loader, each time with the current placement id.
        splashLoader.load(id);

        // The request event is logged after load is called, with the adCode that setup has just
        // set.
        EventTracker.track(StringTable.resolve(""), TextNormalizer.normalize(adCode, false, 2, null), null, null, null, null, null, null, null, null, null, null, 4092, null);
    }
}
