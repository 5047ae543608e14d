/*
 * Builds a device identifier from the OS release, the default locale, the model, the build ID, and
 * a CRC32 of the package name plus the app id, with resolved table strings between the parts. The
 * fixed part is kept in cachedInfo after the first call. Every call then appends a random long and
 * removes any character outside printable ASCII.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import java.util.Random;
import java.util.zip.CRC32;

import app.config.common.AppContext;
import app.core.StringTable;

public class DeviceInfo {
    public static String cachedInfo = "";
    public static Random random = new Random(System.currentTimeMillis());

    // The device part is built once and cached; a random suffix is appended on every call.
    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();
        // An empty cache means the fixed part has not been built yet, so later calls reuse the
        // stored string.
        if (TextUtils.isEmpty(cachedInfo)) {
            sb.append(StringTable.resolve(""));
            String version = Build.VERSION.RELEASE;
            sb.append(TextUtils.isEmpty(version) ? StringTable.resolve("") : version);

            sb.append(StringTable.resolve(""));
            // Only the first entry of the default locale list is used.
            sb.append(LocaleListCompat.getDefault().get(0).toString());

            sb.append(StringTable.resolve(""));
            String deviceModel = !TextUtils.isEmpty(deviceModel = Build.MODEL) ? Build.MODEL : "";
            sb.append(deviceModel);

            sb.append(StringTable.resolve(""));
            sb.append(Build.ID);

            CRC32 crc = new CRC32();
            crc.update(context.getPackageName().getBytes());
            // getValue gives the unsigned 32-bit checksum as a long, so it is appended as up to
            // ten decimal digits, followed by the app id and a literal 'M'.
            sb.append(crc.getValue()).append(AppContext.getAppId()).append('M');
            cachedInfo = sb.toString();
        } else {
            sb.append(cachedInfo);
        }
        // nextLong can be negative, so the suffix may start with '-', which is printable and is
        // kept.
        return stripNonPrintable(sb.append(random.nextLong()).toString());
    }

    public static String stripNonPrintable(String input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= ' ' && c <= '~') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
