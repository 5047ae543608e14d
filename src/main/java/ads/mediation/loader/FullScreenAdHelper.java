/*
 * Loads a full-screen interstitial ad through the mediation SDK once the SDK's configuration is
 * available. setCodeIdAndLoad stores the code id and either loads at once or registers
 * configCallback, which later calls loadFullAd directly with the stored id. Each load destroys any
 * earlier ad. It then builds a slot from shared option presets, the value of MiitHelper.getOAID()
 * as user id and a custom-data map, and reports the result to loadCallback. release destroys the
 * ad and unregisters the callback.
 */
package ads.mediation.loader;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

import app.core.StringTable;

public class FullScreenAdHelper {
    private static final String TAG = StringTable.resolve("");

    public Activity activity;
    public GMInterstitialFullAd fullAd;
    public GMInterstitialFullAdLoadCallback loadCallback;
    /**
     * Read by configCallback when it fires, so it must be set before the callback is registered,
     * as setCodeIdAndLoad does.
     */
    public String codeId;
    // Loads the ad once the mediation config has arrived
    public GMSettingConfigCallback configCallback = () -> loadFullAd(codeId);

    public FullScreenAdHelper(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    public GMInterstitialFullAd getFullAd() {
        return fullAd;
    }

    public final void loadFullAd(String codeId) {
        if (fullAd != null) {
            fullAd.destroy();
        }
        fullAd = new GMInterstitialFullAd(activity, codeId);

        // A new map is built for every load and handed to the slot as its custom data.
        Map<String, String> gromoreExtra = new HashMap<>();
        gromoreExtra.put(StringTable.resolve(""), StringTable.resolve(""));

        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID(MiitHelper.getOAID())
                .setCustomData(gromoreExtra)
                .setOrientation(2)
                .setBidNotify(true)
                .build();
        // The load outcome is delivered to the loadCallback given to the constructor.
        fullAd.loadAd(adSlot, loadCallback);

    }

    public void setCodeIdAndLoad(String codeId) {
        this.codeId = codeId;
        // A deferred load skips this check when it runs, because configCallback calls loadFullAd
        // directly.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFullAd(codeId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public void release() {
        if (fullAd != null) {
            fullAd.destroy();
        }
        activity = null;
        loadCallback = null;
        // Unregistering keeps a deferred load from running after the activity and callback have
        // been cleared.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

}
