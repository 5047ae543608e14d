/*
 * Loads banner ads through the mediation SDK, waiting for the SDK's configuration when it is not
 * yet ready. setCodeIdAndLoad stores the code id and either loads at once or registers
 * configCallback, which later calls setCodeIdAndLoad again with the stored id. Each load destroys
 * the previous banner, then builds a new one wired to the listeners given to the constructor.
 * release destroys the ad, clears its references and unregisters the callback.
 */
package ads.mediation.loader;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import app.core.StringTable;

public class BannerAdHelper {
    private static final String TAG = StringTable.resolve("MVMDXBUe") + BannerAdHelper.class.getSimpleName();

    public Activity activity;
    public GMBannerAd bannerAd;
    public GMNativeToBannerListener nativeListener;
    public GMBannerAdListener adListener;
    public GMBannerAdLoadCallback loadCallback;
    /**
     * Holds the last requested code id so that configCallback, which takes no arguments, can
     * repeat the request.
     */
    public String codeId;
    // Retries the load once the mediation config has arrived
    public GMSettingConfigCallback configCallback = () -> setCodeIdAndLoad(codeId);

    public BannerAdHelper(Activity activity, GMBannerAdLoadCallback loadCallback,
                          GMBannerAdListener adListener, GMNativeToBannerListener nativeListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.adListener = adListener;
        this.nativeListener = nativeListener;
    }

    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    /**
     * Any earlier banner is destroyed before it is replaced, so the helper holds only one
     * GMBannerAd at a time.
     */
    public final void loadBanner(String codeId) {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(activity, codeId);
        bannerAd.setAdBannerListener(adListener);
        bannerAd.setNativeToBannerListener(nativeListener);
        // The ad logo box is 40 by 13 dp, converted to pixels for the device density and pinned to
        // the top-right corner.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(UIUtils.dip2px(activity.getApplicationContext(), 40),
                UIUtils.dip2px(activity.getApplicationContext(), 13), Gravity.RIGHT | Gravity.TOP);
        GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(flp);
        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder().setBannerSize(6)
                .setImageAdSize(320, 150)
                .setAllowShowCloseBtn(true)
                .setBidNotify(true)
                .setGMAdSlotGDTOption(builder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setMuted(true)
                .build();
        // The load outcome is reported to loadCallback.
        bannerAd.loadAd(adSlotBanner, loadCallback);
    }

    public void release() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        activity = null;
        bannerAd = null;
        loadCallback = null;
        adListener = null;
        // Unregistering keeps a pending config callback from starting a load after the helper has
        // been released.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public void setCodeIdAndLoad(String codeId) {
        this.codeId = codeId;
        // If the config has not loaded, nothing is requested yet; when configCallback fires it
        // comes back here with the stored codeId and checks again.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadBanner(codeId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

}
