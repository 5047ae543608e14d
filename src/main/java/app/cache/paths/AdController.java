package app.cache.paths;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import support.runtime.internal.Checks;
import support.runtime.internal.DefaultConstructorMarker;

import app.core.StringTable;

public final class AdController {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getCachePath(Context context, boolean removePrefix, boolean useCacheDir) {
            Checks.checkNotNullParameter(context, StringTable.resolve(""));
            String path = "";
            File externalFilesDir;
            String result;
            if (ExternalStorage.companion.isAvailable()) {
                if (useCacheDir) {
                    externalFilesDir = context.getExternalCacheDir();
                } else {
                    externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                }
                if (externalFilesDir == null) {
                    return path;
                }
                if (!removePrefix) {
                    path = externalFilesDir.getPath();
                    Checks.checkNotNullExpressionValue(path, StringTable.resolve(""));
                    return path;
                }
                result = externalFilesDir.getAbsolutePath();
                Checks.checkNotNullExpressionValue(result, StringTable.resolve(""));
                return result;
            }
            if (useCacheDir) {
                externalFilesDir = context.getCacheDir();
            } else {
                externalFilesDir = context.getFilesDir();
            }
            Checks.checkNotNullExpressionValue(externalFilesDir, StringTable.resolve(""));
            if (!removePrefix) {
                result = externalFilesDir.getPath();
                Checks.checkNotNullExpressionValue(result, StringTable.resolve(""));
                return result;
            }
            result = externalFilesDir.getAbsolutePath();
            Checks.checkNotNullExpressionValue(result, StringTable.resolve(""));
            return result;
        }
    }
}
