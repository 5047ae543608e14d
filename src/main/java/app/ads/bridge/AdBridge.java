/*
 * Singleton AdProvider that registers itself in ServiceLocator and forwards lifecycle calls to two
 * singletons: MediationManager for user data, segment info and privacy settings, and AdLoadHelper
 * for preloading, showing and clearing ads. Calls to AdLoadHelper go through its Kotlin
 * default-argument entry points, each passing explicit values plus a mask.
 */
package app.ads.bridge;

import android.app.Activity;
import android.content.Context;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.ads.helper.AdLoadHelper;

import java.util.Map;

import app.core.StringTable;
import app.common.module.service.ServiceLocator;
import app.ads.mediation.MediationManager;
import app.sdk.mine.ui.AdListener;
import app.sdk.mine.ui.AdProvider;

/**
 * Ad provider that registers itself with the ad manager and delegates loading,
 * showing and releasing of ads to {@link AdLoadHelper}.
 */
public final class AdBridge implements AdProvider {

    /**
     * The shared instance; init registers this very object, so ServiceLocator lookups return it.
     */
    public static final AdBridge INSTANCE = new AdBridge();

    @Override
    public void init(Context context) {
        // Keyed by the interface's fully qualified name, so callers find the provider through
        // AdProvider, not this class.
        String key = AdProvider.class.getName();
        ServiceLocator.register(key, this);
    }

    @Override
    public void load(Map<String, String> userData, Class<?> skipActivity) {
        MediationManager mediationManager = MediationManager.instance;
        // User data is set first so it is already present when the mediation manager's init runs.
        mediationManager.setUserData(userData);
        mediationManager.init();
        // The given class is handed on unchanged; a null here is passed through as is.
        AdLoadHelper.INSTANCE.setSkipActivity(skipActivity);
    }

    @Override
    public void start() {
        MediationManager.instance.setUserInfoForSegment();
    }

    @Override
    public void resume() {
        MediationManager.instance.updatePrivacyConfig();
    }

    @Override
    public void preload() {
        // The last two arguments are the Kotlin default-argument mask and marker.
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve(""), null, 1, 2, null);
    }

    @Override
    public void destroy() {
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
    }

    @Override
    public void pause() {
        // pause and stop make the same call, which differs from preload() in its third argument (0
        // instead of 1) and mask (6 instead of 2).
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve("") , null, 0, 6, null);
    }

    @Override
    public void stop() {
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve(""), null, 0, 6, null);
    }

    @Override
    public void clear() {
        // clearAd runs four times: three times with resolved keys and once with a literal
        // single-space key.
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
        AdLoadHelper.INSTANCE.clearAd(StringTable.resolve(""));
        AdLoadHelper.INSTANCE.clearAd(" ");
    }

    @Override
    public void setTimeout(int index) {
        // index goes in as the third preload argument, with the same mask as preload().
        AdLoadHelper.preload$default(AdLoadHelper.INSTANCE, StringTable.resolve(""), null, index, 2, null);
    }

    @Override
    public void start(Activity activity, AdListener onFinish) {
        AdLoadHelper.show$default(AdLoadHelper.INSTANCE, activity, StringTable.resolve(""), null, true, true, 0, onFinish, 36, null);
    }

    @Override
    public void showFallback(Activity activity, AdListener onFinish) {
        // Same as start except false for the fifth argument and mask 52 instead of 36.
        AdLoadHelper.show$default(AdLoadHelper.INSTANCE, activity, StringTable.resolve(""), null, true, false, 0, onFinish, 52, null);
    }

    @Override
    public void show(Activity activity, AdListener onFinish) {
        // When ads are disabled, report completion straight away.
        if (PasteManager.INSTANCE.isShowAd()) {
            AdLoadHelper.show$default(AdLoadHelper.INSTANCE, activity, StringTable.resolve(""), null, true, true, 0, onFinish, 36, null);
        } else if(onFinish != null){
            onFinish.track("", "");
        }
        PasteManager.INSTANCE.isShowAd();
    }
}
