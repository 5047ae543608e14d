package app.ads.mediation;

import android.util.Log;

/** Log lines of the ad loaders. */
public final class AdLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
