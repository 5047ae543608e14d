package lib.common.device;

import android.content.Context;
import android.provider.Settings;

import app.core.common.data.UserSession;

/** Device and account ids that the VIP purchase call sends: the Android id and the signed-in account id. */
public final class AccountSyncer {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAccountId(Context context) {
        return UserSession.getAccountId();
    }
}
