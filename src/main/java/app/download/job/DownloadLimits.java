package app.download.job;

import android.content.Context;

/** Limits of the download worker. */
public final class DownloadLimits {
    private DownloadLimits() {
    }

    /** Connect timeout. */
    public static int getConnectTimeoutMillis(Context context) {
        return 20_000;
    }

    /** Read timeout. */
    public static int getReadTimeoutMillis(Context context) {
        return 20_000;
    }

    /** How often a download may be restarted by the service. */
    public static int getRetryLimit(Context context) {
        return 5;
    }

    /** How often one worker retries a broken connection on the same network. */
    public static int getConnectionRetryLimit(Context context) {
        return 3;
    }

    /** Ranged parts of one download. */
    public static int getThreadCount(Context context) {
        return 3;
    }
}
