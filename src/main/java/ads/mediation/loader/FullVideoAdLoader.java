/*
 * Loads one full-screen video ad through the mediation SDK, and waits for the SDK's remote
 * configuration when it is not yet ready. load stores the code id and orientation in fields. It
 * then either calls requestAd at once or registers configCallback, whose configLoad reads those
 * saved fields back through the static helpers and issues the same request. requestAd hands the
 * caller's load callback to the SDK, so results arrive there rather than as a return value.
 * destroy releases the ad, drops the activity and callback, and unregisters the config listener.
 */
package ads.mediation.loader;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

import app.core.StringTable;

public class FullVideoAdLoader {

    private static final String TAG = StringTable.resolve("") + FullVideoAdLoader.class.getSimpleName();
    public Activity activity;
    public GMFullVideoAd fullVideoAd;
    public String codeId;
    public GMFullVideoAdLoadCallback loadCallback;
    public int orientation;

    public FullVideoAdLoader(Activity activity, GMFullVideoAdLoadCallback callback) {
        this.activity = activity;
        this.loadCallback = callback;
    }

    /**
     * These static accessors let the anonymous configCallback read the values that load saved, so
     * a deferred request uses whatever the fields hold when configLoad runs.
     */
    public static int getOrientation(FullVideoAdLoader loader) {
        return loader.orientation;
    }

    public static String getCodeId(FullVideoAdLoader loader) {
        return loader.codeId;
    }

    public static void startRequest(FullVideoAdLoader loader, String codeId, int orientation) {
        loader.requestAd(codeId, orientation);
    }

    public GMFullVideoAd getFullVideoAd() {
        return fullVideoAd;
    }

    /**
     * The fields are set before the readiness check because a deferred configLoad runs later and
     * reads only these fields, not the arguments.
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
     * Unregistering the listener keeps a pending configLoad from issuing a request after the
     * activity and callback references have been cleared.
     */
    public void destroy() {
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public final void requestAd(String codeId, int orientation) {
        // Each call creates a new GMFullVideoAd and overwrites the field, so getFullVideoAd
        // returns the ad from the most recent request.
        fullVideoAd = new GMFullVideoAd(activity, codeId);
        Map<String, String> extra = new HashMap<>();
        extra.put(StringTable.resolve(""), StringTable.resolve(""));
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(MiitHelper.getOAID()) //用户id
                .setOrientation(orientation) //期望视频的播放方向
                .setCustomData(extra) //自定义透传数据
                .setBidNotify(true)
                .build();
        fullVideoAd.loadAd(adSlot, loadCallback);
    }

    //配置未加载完毕时注册的监听，在配置加载完成后回调
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //执行初始化配置成功后的逻辑，直接加载广告
            startRequest(FullVideoAdLoader.this,
                    getCodeId(FullVideoAdLoader.this),
                    getOrientation(FullVideoAdLoader.this));
        }
    };
}
