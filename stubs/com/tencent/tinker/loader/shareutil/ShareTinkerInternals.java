package com.tencent.tinker.loader.shareutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stand-in for Tinker's internals (the hot-patch host is not rebuilt): a patch's meta properties and the app's patch id. */
public final class ShareTinkerInternals {
    static final String PACKAGE_META = "assets/package_meta.txt";
    static final String TINKER_ID = "TINKER_ID";

    private ShareTinkerInternals() {
    }

    /** The properties of the meta entry inside a patch archive, or null when the file holds none. */
    public static Properties fastGetPatchPackageMeta(File patchFile) {
        if (patchFile == null || !patchFile.isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(patchFile)) {
            ZipEntry entry = zip.getEntry(PACKAGE_META);
            if (entry == null) {
                return null;
            }
            Properties properties = new Properties();
            try (InputStream in = zip.getInputStream(entry)) {
                properties.load(in);
            }
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    /** The patch id the app's manifest declares in its meta-data, or null. */
    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(TINKER_ID);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
