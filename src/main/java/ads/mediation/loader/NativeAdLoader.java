/*
 * Requests one or more native feed ads through the mediation SDK, and waits for the SDK
 * configuration when it has not loaded yet. load saves the code id, ad count and style type in
 * fields. requestAd runs immediately if configLoadSuccess reports ready; otherwise configCallback
 * replays it with the saved values once configuration arrives. requestAd builds a slot with
 * per-network options, a logo placement and an image width derived from the screen width. It
 * passes loadCallback to the SDK so the loaded ads are delivered there. destroy frees nativeAd and
 * detaches the config listener.
 */
package ads.mediation.loader;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import app.core.StringTable;

public class NativeAdLoader {

    private static final String TAG = StringTable.resolve("MVMDXBUe") + NativeAdLoader.class.getSimpleName();
    public Activity activity;
    public GMUnifiedNativeAd nativeAd;
    public GMNativeAdLoadCallback loadCallback;
    public String codeId;
    public int adCount;
    public int adStyleType;

    public NativeAdLoader(Activity activity, GMNativeAdLoadCallback callback) {
        this.activity = activity;
        this.loadCallback = callback;
    }

    public static int getAdCount(NativeAdLoader loader) {
        return loader.adCount;
    }

    public static int getAdStyleType(NativeAdLoader loader) {
        return loader.adStyleType;
    }

    public static String getCodeId(NativeAdLoader loader) {
        return loader.codeId;
    }

    public static void startRequest(NativeAdLoader loader, String codeId, int adCount, int adStyleType) {
        loader.requestAd(codeId, adCount, adStyleType);
    }

    /**
     * All three parameters are saved first so that a deferred configLoad can issue the same
     * request; a later load overwrites them, and the deferred request uses the latest values.
     */
    public void load(String codeId, int adCount, int adStyleType) {
        this.codeId = codeId;
        this.adCount = adCount;
        this.adStyleType = adStyleType;
        if (GMMediationAdSdk.configLoadSuccess()) {
            requestAd(this.codeId, this.adCount, this.adStyleType);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Only the ad from the most recent requestAd is destroyed, since each request replaces the
     * nativeAd field.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * activity must be non-null here, because both the ad object and the dp-to-pixel conversions
     * for the logo read it.
     */
    public final void requestAd(String codeId, int adCount, int adStyleType) {
        nativeAd = new GMUnifiedNativeAd(activity, codeId);
        //广告logo的参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtils.dip2px(activity.getApplicationContext(), 40),
                UIUtils.dip2px(activity.getApplicationContext(), 13), Gravity.TOP | Gravity.RIGHT);
        // The layout params above place a 40 by 13 dp logo in the top-right corner; they are
        // attached only to the option builder passed to setGMAdSlotGDTOption.
        GMAdSlotGDTOption.Builder gdtBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(params);
        // The image width is the screen width in dp, cast to int, minus 80, with a height of 0;
        // for a 360 dp wide screen that gives 280 dp. adCount is passed straight through as the
        // number of ads requested.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(adStyleType)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(activity.getApplicationContext()) - 80, 0) //单位dp
                .setAdCount(adCount) //请求条广告数量
                .setBidNotify(true)
                .build();
        nativeAd.loadAd(adSlot, loadCallback);
    }

    /**
     * 配置加载完成的监听
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //配置加载完成后，用保存的参数加载广告
            startRequest(NativeAdLoader.this,
                    getCodeId(NativeAdLoader.this),
                    getAdCount(NativeAdLoader.this),
                    getAdStyleType(NativeAdLoader.this));
        }
    };
}
