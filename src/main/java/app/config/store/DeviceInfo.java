package app.config.store;

import android.content.Context;
import android.provider.Settings;

/** Device identifiers. */
public final class DeviceInfo {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
