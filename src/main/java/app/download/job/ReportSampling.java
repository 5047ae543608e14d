package app.download.job;

import android.content.Context;

/** Sampling of the download reports. */
public final class ReportSampling {
    private ReportSampling() {
    }

    /** Share (0..100) of installs whose download events are sent: all of them. */
    public static int getPercent(Context context) {
        return 100;
    }
}
