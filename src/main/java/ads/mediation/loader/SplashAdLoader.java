/*
 * Loads a full-screen splash ad through the mediation SDK, logs which path was taken, and waits
 * for the SDK configuration when it is not ready. load stores the code id, then calls requestAd
 * immediately or registers configCallback, which logs and issues the request with the stored id.
 * requestAd attaches splashListener to a new GMSplashAd before loading it, sizes the slot to the
 * activity's screen, and passes loadCallback for load results. The forceLoadBottom flag from the
 * constructor is forwarded to the slot. destroy releases the ad and clears all three references.
 */
package ads.mediation.loader;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import app.ads.mediation.AdLog;
import app.core.StringTable;

public class SplashAdLoader {

    private static final String TAG = StringTable.resolve("") + SplashAdLoader.class.getSimpleName();
    public boolean forceLoadBottom = false;
    public Activity activity;
    public GMSplashAd splashAd;
    public String codeId;
    public GMSplashAdListener splashListener;
    public GMSplashAdLoadCallback loadCallback;

    public SplashAdLoader(Activity activity, boolean withBottom, GMSplashAdLoadCallback loadCallback, GMSplashAdListener splashListener) {
        this.activity = activity;
        this.forceLoadBottom = withBottom;
        this.loadCallback = loadCallback;
        this.splashListener = splashListener;
    }

    public static String getCodeId(SplashAdLoader loader) {
        return loader.codeId;
    }

    public static void startRequest(SplashAdLoader loader, String codeId) {
        loader.requestAd(codeId);
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * Each branch logs before acting, so the log shows whether the request was immediate or
     * deferred until configuration loaded.
     */
    public void load(String codeId) {
        this.codeId = codeId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLog.log(StringTable.resolve(""), StringTable.resolve(""));
            requestAd(this.codeId);
        } else {
            AdLog.log(StringTable.resolve(""), StringTable.resolve(""));
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * This also clears splashListener, because requestAd attached it to the splash ad in addition
     * to the load callback.
     */
    public void destroy() {
        if (splashAd != null) {
            this.splashAd.destroy();
        }
        activity = null;
        loadCallback = null;
        splashListener = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public final void requestAd(String codeId) {
        splashAd = new GMSplashAd(activity, codeId);
        // The display listener is attached before loadAd, so it is already in place when loading
        // starts.
        splashAd.setAdSplashListener(splashListener);
        // The image size is the activity's full screen width and height, so activity must still be
        // set. The timeout passed is 15 * 1000 = 15000, and setForceLoadBottom takes the flag
        // given to the constructor.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                .setTimeOut(15 * 1000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setForceLoadBottom(forceLoadBottom)
                .setBidNotify(true)
                .setSplashShakeButton(true)
                .build();
        //加载开屏广告
        splashAd.loadAd(adSlot, null, loadCallback);
    }


    /**
     * 配置加载完成的监听
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Logs first, then requests using the code id stored by the latest load call.
            AdLog.log(StringTable.resolve(""), StringTable.resolve(""));
            //配置加载完成后，用保存的广告位id加载广告
            startRequest(SplashAdLoader.this, getCodeId(SplashAdLoader.this));
        }
    };

}
