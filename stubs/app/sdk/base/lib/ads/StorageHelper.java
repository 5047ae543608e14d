package app.sdk.base.lib.ads;

import android.os.Environment;

/** Stand-in for the security SDK's storage check: shared storage is mounted writable. */
public final class StorageHelper {
    private StorageHelper() {
    }

    public static boolean isEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
