package app.device.core.core.locale;

import android.content.Context;

/** The channel stored on the device, which replaces the build's default channel id. */
public final class StoredChannel {

    public static String loadStoredValue(Context context) {
        return CommonRequestParams.getStoredChannel(context);
    }
}
