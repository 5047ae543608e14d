package app.download.job;

import android.os.Looper;

/** Checks the environment the download store is built in. */
public final class EnvironmentChecker {
    private EnvironmentChecker() {
    }

    /** The store keeps a Looper-less state; there is nothing the host must provide beyond the provider. */
    public static boolean check() {
        return Looper.getMainLooper() != null;
    }
}
