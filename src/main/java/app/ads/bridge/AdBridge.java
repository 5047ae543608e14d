package app.ads.bridge;

import android.app.Activity;
import android.content.Context;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.ads.helper.AdLoadHelper;

import java.util.Map;

import app.core.StringTable;
import app.ads.mediation.util.AdManager;
import app.ads.mediation.MediationManager;
import app.sdk.mine.ui.AdListener;
import app.sdk.mine.ui.AdProvider;

/**
 * Ad provider that registers itself with the ad manager and delegates loading,
 * showing and releasing of ads to {@link AdLoadHelper}.
 */
public final class AdBridge implements AdProvider {

    public static final AdBridge instance = new AdBridge();

    @Override
    public void init(Context context) {
        AdManager manager = AdManager.Uploader;
        String key = AdProvider.class.getName();
        manager.register(key, this);
    }

    @Override
    public void setupMediation(Map<String, String> id, Class<?> skipActivity) {
        MediationManager mediationManager = MediationManager.instance;
        mediationManager.setAdIds(id);
        mediationManager.initialize();
        AdLoadHelper.INSTANCE.setSkipActivity(skipActivity);
    }

    @Override
    public void setUserInfoForSegment() {
        MediationManager.instance.setUserInfoForSegment();
    }

    @Override
    public void updatePrivacyConfig() {
        MediationManager.instance.updatePrivacyConfig();
    }

    @Override
    public void preloadInitial() {
        // The last two arguments are the Kotlin default-argument mask and marker.
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve(""), null, 1, 2, null);
    }

    @Override
    public void releaseAd() {
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
    }

    @Override
    public void preloadPrimary() {
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve("") , null, 0, 6, null);
    }

    @Override
    public void preloadSecondary() {
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve(""), null, 0, 6, null);
    }

    @Override
    public void releaseAll() {
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
        AdLoadHelper.INSTANCE.clearAd(" ");
    }

    @Override
    public void preloadAt(int index) {
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve(""), null, index, 2, null);
    }

    @Override
    public void showAd(Activity activity, AdListener onFinish) {
        AdLoadHelper.show$default(AdLoadHelper.INSTANCE, activity, StringTable.resolve(""), null, true, true, 0, onFinish, 36, null);
    }

    @Override
    public void showSimpleAd(Activity activity, AdListener onFinish) {
        AdLoadHelper.show$default(AdLoadHelper.INSTANCE, activity, StringTable.resolve(""), null, true, false, 0, onFinish, 52, null);
    }

    @Override
    public void showGatedAd(Activity activity, AdListener onFinish) {
        // When ads are disabled, report completion straight away.
        if (PasteManager.INSTANCE.isShowAd()) {
            AdLoadHelper.show$default(AdLoadHelper.INSTANCE, activity, StringTable.resolve(""), null, true, true, 0, onFinish, 36, null);
        } else if(onFinish != null){
            onFinish.onComplete("", "");
        }
        PasteManager.INSTANCE.isShowAd();
    }
}
