package vendor.ads.control;

import com.weldeza.bridge.paster.PasteManager;

/** The ad switch and the splash ad id, from the app's settings. */
public final class AdController {
    public static boolean isDisabled() {
        return !PasteManager.INSTANCE.isShowAd();
    }

    public static String getAdKey() {
        return PasteManager.INSTANCE.getAdIds().get("splash");
    }
}
