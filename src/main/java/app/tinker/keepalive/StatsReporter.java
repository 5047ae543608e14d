/*
 * Reports analytics events by putting string parameters into a Bundle and sending it with a
 * numeric event id over an analytics channel. report also adds the session and user ids last
 * stored by setIds, while trackEvent sends only its own fields.
 */
package app.tinker.keepalive;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.analytics.tracking.lifecycle.remote.channel.EventChannel;
import app.core.StringTable;

import org.alex.analytics.Alex;

@SuppressLint("LongLogTag")
public final class StatsReporter {

    /**
     * Created once when the class loads and used by trackEvent, while report looks up a channel on
     * each call.
     */
    public static final EventChannel tracker = Alex.channel(StringTable.resolve(""));

    /**
     * Starts empty and changes only through setIds; report sends whatever value is stored when it
     * runs.
     */
    public static String userId = "";
    public static String sessionId = "";

    public static void reportEvent(String name, String reason) {
        report(name, reason, null);
    }

    public static void trackEvent(String activity, String extra) {
        final Bundle params = new Bundle();
        params.putString(StringTable.resolve(""), activity);
        if (extra != null) {
            params.putString(StringTable.resolve(""), extra);
        }

        // IllegalStateException from sendEvent is swallowed, so a tracking failure does not reach
        // the caller.
        try {
            tracker.sendEvent(67240821, params);
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    /**
     * A null argument keeps the earlier value, so one id can be updated without the other.
     */
    public static void setIds(String user, String session) {
        if (user != null) {
            userId = user;
        }
        if (session != null) {
            sessionId = session;
        }
    }

    public static void report(String name, String reason, String extra) {
        final Bundle params = new Bundle();
        params.putString(StringTable.resolve(""), name);
        // Optional fields are left out when null instead of being stored as null.
        if (reason != null) {
            params.putString(StringTable.resolve(""), reason);
        }
        if (extra != null) {
            params.putString(StringTable.resolve(""), extra);
        }

        params.putString(StringTable.resolve(""), sessionId);
        params.putString(StringTable.resolve(""), userId);

        Alex.channel(StringTable.resolve("")).sendEvent(84030837, params);
    }
}
