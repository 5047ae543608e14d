/*
 * Loads a rewarded video ad through the mediation SDK, and postpones the request until the SDK
 * configuration has loaded. load records the code id and orientation. It then either calls
 * requestAd directly or registers configCallback, which later calls requestAd with the recorded
 * values through the static helpers. requestAd builds a muted, zero-volume slot that carries
 * custom key-value data, the OAID from MiitHelper as the user id, and the requested orientation.
 * It passes loadCallback so the result reaches the caller. getRewardAd exposes the latest ad
 * object, and destroy releases it and detaches the listener.
 */
package ads.mediation.loader;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

import app.core.StringTable;

public class RewardVideoAdLoader {
    private static final String TAG = StringTable.resolve("");
    public Activity activity;
    public GMRewardAd rewardAd;
    public String codeId;
    public GMRewardedAdLoadCallback loadCallback;
    public int orientation;

    public RewardVideoAdLoader(Activity activity, GMRewardedAdLoadCallback callback) {
        this.activity = activity;
        this.loadCallback = callback;
    }

    public static int getOrientation(RewardVideoAdLoader loader) {
        return loader.orientation;
    }

    public static String getCodeId(RewardVideoAdLoader loader) {
        return loader.codeId;
    }

    public static void startRequest(RewardVideoAdLoader loader, String codeId, int orientation) {
        loader.requestAd(codeId, orientation);
    }

    public GMRewardAd getRewardAd() {
        return rewardAd;
    }

    /**
     * The orientation and code id are stored before the readiness check because configLoad may run
     * later and reads only these fields.
     */
    public void load(String codeId, int orientation) {
        this.orientation = orientation;
        this.codeId = codeId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            requestAd(this.codeId, this.orientation);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Clearing activity and loadCallback drops this loader's references to them, and unregistering
     * stops a pending configLoad from requesting after that.
     */
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public final void requestAd(String codeId, int orientation) {
        // A new GMRewardAd replaces the field on every call, so getRewardAd returns the ad from
        // the most recent request.
        rewardAd = new GMRewardAd(activity, codeId);
        Map<String, String> extra = new HashMap<>();
        extra.put(StringTable.resolve(""), StringTable.resolve(""));
        extra.put(StringTable.resolve(""), StringTable.resolve(""));
        extra.put(StringTable.resolve(""), StringTable.resolve(""));
        extra.put(StringTable.resolve(""), StringTable.resolve(""));
        extra.put(StringTable.resolve(""), StringTable.resolve(""));
        extra.put(StringTable.resolve(""), StringTable.resolve(""));
        extra.put(StringTable.resolve(""), StringTable.resolve(""));

        // setMuted(true) and setVolume(0) together ask for silent playback, and the custom data
        // map built above is attached to the slot unchanged.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(extra)
                .setUserID(MiitHelper.getOAID())//用户id
                .setUseSurfaceView(false) //不使用SurfaceView播放视频广告
                .setOrientation(orientation) //期望视频的播放方向
                .setBidNotify(true)
                .build();
        //加载激励广告
        rewardAd.loadAd(adSlot, loadCallback);
    }

    //配置加载完成后，用保存的参数加载广告
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Reads the fields saved by the latest load call, so the deferred request matches that
            // call's code id and orientation.
            startRequest(RewardVideoAdLoader.this,
                    getCodeId(RewardVideoAdLoader.this),
                    getOrientation(RewardVideoAdLoader.this));

        }
    };

}
