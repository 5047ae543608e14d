/*
 * Builds a directory path string for app storage. When ExternalStorage reports availability, it
 * uses the app-specific external cache directory or the external Downloads directory. Otherwise it
 * uses the internal cache or files directory. The useCacheDir flag picks between cache and files,
 * and removePrefix picks getAbsolutePath over getPath. An empty string comes back only when the
 * external lookup yields null.
 */
package app.cache.paths;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Environment;

import java.io.File;


import app.core.StringTable;

public final class CachePaths {
    /**
     * Callers reach getCachePath through this shared instance, as
     * CachePaths.companion.getCachePath(context, false, true).
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getCachePath(Context context, boolean removePrefix, boolean useCacheDir) {
            // A null context fails here before any storage is touched.
            Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
            String path = "";
            File externalFilesDir;
            String result;
            if (ExternalStorage.companion.isAvailable()) {
                if (useCacheDir) {
                    externalFilesDir = context.getExternalCacheDir();
                } else {
                    externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                }
                // Android returns null for the external directories when shared storage is not
                // currently usable. The method then gives up with an empty string instead of
                // falling back to internal storage.
                if (externalFilesDir == null) {
                    return path;
                }
                if (!removePrefix) {
                    path = externalFilesDir.getPath();
                    Intrinsics.checkNotNullExpressionValue(path, StringTable.resolve(""));
                    return path;
                }
                // getAbsolutePath resolves a relative path against the working directory, while
                // getPath returns the path exactly as the File holds it.
                result = externalFilesDir.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(result, StringTable.resolve(""));
                return result;
            }
            // Internal branch: getCacheDir and getFilesDir are checked for non-null before use, so
            // no empty-string result comes from here.
            if (useCacheDir) {
                externalFilesDir = context.getCacheDir();
            } else {
                externalFilesDir = context.getFilesDir();
            }
            Intrinsics.checkNotNullExpressionValue(externalFilesDir, StringTable.resolve(""));
            if (!removePrefix) {
                result = externalFilesDir.getPath();
                Intrinsics.checkNotNullExpressionValue(result, StringTable.resolve(""));
                return result;
            }
            result = externalFilesDir.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(result, StringTable.resolve(""));
            return result;
        }
    }
}
