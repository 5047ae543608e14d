package app.route;

import android.content.Context;

import app.analytics.lifecycle.ReflectiveChannel;
import app.core.util.TimestampCache;

/** Notes when the engine was last woken for a reason (screen on, network back). */
public class EventRouter {
    public static void route(Context context, ReflectiveChannel channel, String reason) {
        TimestampCache.recordTime(reason);
    }
}
