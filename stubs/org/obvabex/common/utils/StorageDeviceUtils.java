package org.obvabex.common.utils;

import android.os.Environment;
import android.os.StatFs;

/** Stand-in for the vendor's storage helper (not to be had): the free bytes of the shared storage. */
public final class StorageDeviceUtils {

    public static long getAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes();
    }
}
