package app.analytics.events;

import android.app.Application;
import android.content.res.Resources;

import app.core.modules.crash.CrashSupport;

/** Screen units, and the crash-report service's setup. */
public final class DisplayUtils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void attachBugly(Application application, String appId) {
        CrashSupport.initializer.initBugly(application, appId);
    }
}
