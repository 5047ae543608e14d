package core.security;

import android.content.Context;

import java.io.File;

/** The app's cache directory: the external one when it is there, else the internal one. */
public final class CacheDirectory {
    private CacheDirectory() {
    }

    public static String getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
