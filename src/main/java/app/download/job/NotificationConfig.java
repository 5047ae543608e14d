package app.download.job;

import android.content.Context;

/** Limits of the download worker. */
public final class NotificationConfig {
    private NotificationConfig() {
    }

    /** Connect timeout. */
    public static int getTimeoutMillis(Context context) {
        return 20_000;
    }

    /** Read timeout. */
    public static int getIntervalMillis(Context context) {
        return 20_000;
    }

    /** How often a download may be restarted by the service. */
    public static int getRetryLimit(Context context) {
        return 5;
    }

    /** How often one worker retries a broken connection on the same network. */
    public static int getSmallIconRes(Context context) {
        return 3;
    }

    /** Ranged parts of one download. */
    public static int getThreadCount(Context context) {
        return 3;
    }
}
