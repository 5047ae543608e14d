package com.tencent.tinker.loader.shareutil;

import java.io.File;

/** Stand-in for Tinker's patch file helpers (the hot-patch host is not rebuilt): names of a patch version's directory and file. */
public final class SharePatchFileUtil {
    private SharePatchFileUtil() {
    }

    public static String getPatchVersionDirectory(String version) {
        if (version == null || version.length() < 8) {
            return null;
        }
        return "patch-" + version.substring(0, 8);
    }

    public static String getPatchVersionFile(String version) {
        String directory = getPatchVersionDirectory(version);
        return directory == null ? null : directory + ".apk";
    }

    public static boolean isLegalFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
