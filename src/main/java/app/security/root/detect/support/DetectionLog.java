package app.security.root.detect.support;

import android.util.Log;

import app.core.StringTable;

/** The environment checks' log. */
public final class DetectionLog {
    public static void log(String message) {
        Log.d(StringTable.resolve(""), message);
    }

    public static void logWarning(String message) {
        Log.w(StringTable.resolve(""), message);
    }
}
