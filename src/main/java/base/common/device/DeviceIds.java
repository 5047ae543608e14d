package base.common.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** Device identifiers the ad SDK may be given. */
public final class DeviceIds {
    // The IMEI of each phone slot the app may read; none without the privileged phone-state permission.
    public static List<String> getImeis(Context context) {
        List<String> imeis = new ArrayList<>();
        TelephonyManager manager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return imeis;
        }
        try {
            for (int slot = 0; slot < manager.getPhoneCount(); slot++) {
                String imei = manager.getImei(slot);
                if (imei != null && !imei.isEmpty()) imeis.add(imei);
            }
        } catch (SecurityException ignored) {
        }
        return imeis;
    }
}
