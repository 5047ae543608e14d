package app.download.job;

import android.os.Looper;

/** Checks the environment the download store is built in. */
public final class EnvironmentChecker {
    private EnvironmentChecker() {
    }

    /** Whether the host has the main looper that the store's receiver is called on. */
    public static boolean check() {
        return Looper.getMainLooper() != null;
    }
}
