/*
 * Loads an interstitial ad through the mediation SDK, waiting for the SDK's configuration first if
 * it has not loaded. setCodeIdAndLoad stores the code id and either loads at once or registers
 * configCallback, which later calls loadInterstitial with the stored id. The slot uses the SDK's
 * default option presets, a 600 by 600 image size and half volume. release destroys the current
 * ad, clears the activity and callback references and unregisters configCallback.
 */
package ads.mediation.loader;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import app.core.StringTable;

public class InterstitialAdHelper {
    private static final String TAG = StringTable.resolve("MVMDXBUe") + InterstitialAdHelper.class.getSimpleName();

    public Activity activity;
    public GMInterstitialAd interstitialAd;
    public GMInterstitialAdLoadCallback loadCallback;
    /**
     * Read by configCallback when it fires, so setCodeIdAndLoad assigns it before registering the
     * callback.
     */
    public String codeId;
    // Loads the ad once the mediation config has arrived
    public GMSettingConfigCallback configCallback = () -> loadInterstitial(codeId);

    public InterstitialAdHelper(Activity activity, GMInterstitialAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    public GMInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public final void loadInterstitial(String codeId) {
        interstitialAd = new GMInterstitialAd(activity, codeId);
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setBidNotify(true)
                .build();
        // The load outcome is delivered to the loadCallback given to the constructor.
        interstitialAd.loadAd(adSlot, loadCallback);
    }

    public void setCodeIdAndLoad(String codeId) {
        this.codeId = codeId;
        // Either the load starts at once or it is deferred until the SDK signals that its config
        // is ready.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInterstitial(codeId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        activity = null;
        loadCallback = null;
        // Removing the callback keeps a deferred load from running once the helper has been
        // released.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

}
