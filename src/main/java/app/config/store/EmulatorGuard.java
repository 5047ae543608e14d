package app.config.store;

import android.content.Context;
import android.os.Build;

/** Whether the app runs on an emulator, from the build's fingerprint, model, hardware and product. */
public final class EmulatorGuard {

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
