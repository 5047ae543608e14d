/*
 * Keeps one lazily created EventChannel shared with the lifecycle tracker and turns several kinds
 * of events into Bundles sent through requests from it. Each sender first checks its own gate and
 * silently drops the event if the gate is closed. It then fills a bundle with keys from
 * StringTable, creates a request from getChannel, calls prepare and sends with the method's fixed
 * event code. Callers supply only the values.
 */
package app.analytics.lifecycle;

import android.content.Context;
import android.os.Bundle;

import org.alex.analytics.Alex;
import org.alex.analytics.AlexThreshold;

import app.core.store.ThresholdHelper;
import app.analytics.tracking.lifecycle.remote.channel.EventChannel;
import app.analytics.tracking.lifecycle.remote.channel.EventRequest;
import app.core.util.Sampling;
import app.config.core.AppContext;
import app.core.StringTable;

public class EventDispatcher {
    /**
     * Volatile so that a thread reading it outside the lock in getChannel sees a fully built
     * channel.
     */
    public static volatile EventChannel channel;

    // Lazily creates the shared channel (double-checked locking).
    public static EventChannel getChannel() {
        if (channel == null) {
            synchronized (EventDispatcher.class) {
                // The second check stops two threads that both passed the first check from
                // creating two channels.
                if (channel == null) {
                    channel = Alex.channel(StringTable.resolve(""));
                }
            }
        }
        return channel;
    }

    /**
     * Sends only when the debug-logger threshold is exactly 1 and the sample gate for the app
     * context is on.
     */
    public static void sendEvent(int event) {
        if (ThresholdHelper.getThreshold(AlexThreshold.ENABLE_DEBUG_LOGGER) == 1L) {
            Context context = AppContext.getContext();
            if (Sampling.isSampleGateOn(context)) {
                Bundle bundle = new Bundle();
                bundle.putInt(StringTable.resolve(""), event);
                EventRequest request = getChannel().createRequest();
                request.prepare();
                request.send(67253109, bundle);
            }
        }
    }

    /**
     * Same gates and event code as the one-argument form; the event code is written into the
     * caller's bundle itself, and a new bundle is made only when null is passed.
     */
    public static void sendEvent(int event, Bundle bundle) {
        if (ThresholdHelper.getThreshold(AlexThreshold.ENABLE_DEBUG_LOGGER) == 1L) {
            Context context = AppContext.getContext();
            if (Sampling.isSampleGateOn(context)) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt(StringTable.resolve(""), event);
                EventRequest request = getChannel().createRequest();
                request.prepare();
                request.send(67253109, bundle);
            }
        }
    }

    /**
     * Packs all nineteen arguments into one bundle; unlike sendEvent, only percent sampling gates
     * it, with no debug-logger check.
     */
    public static void sendCallStats(
            String reportId,
            String url,
            int kind,
            int groupCount,
            long sent,
            long received,
            long groupBytes,
            long duration,
            String result,
            String errorMessage,
            long successes,
            long failures,
            long requests,
            long bytesIn,
            long bytesOut,
            long timeouts,
            String extra,
            String query,
            String referrerDomain) {
        Context context = AppContext.getContext();
        if (Sampling.isPercentSampled(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), reportId);
            bundle.putString(StringTable.resolve(""), url);
            bundle.putInt(StringTable.resolve(""), kind);
            bundle.putInt(StringTable.resolve(""), groupCount);
            bundle.putLong(StringTable.resolve(""), sent);
            bundle.putLong(StringTable.resolve(""), received);
            bundle.putLong(StringTable.resolve(""), groupBytes);
            bundle.putLong(StringTable.resolve(""), duration);
            bundle.putString(StringTable.resolve(""), result);
            bundle.putString(StringTable.resolve(""), errorMessage);
            bundle.putLong(StringTable.resolve(""), successes);
            bundle.putLong(StringTable.resolve(""), failures);
            bundle.putLong(StringTable.resolve(""), requests);
            bundle.putLong(StringTable.resolve(""), bytesIn);
            bundle.putLong(StringTable.resolve(""), bytesOut);
            bundle.putLong(StringTable.resolve(""), timeouts);
            bundle.putString(StringTable.resolve(""), extra);
            bundle.putString(StringTable.resolve(""), query);
            bundle.putString(StringTable.resolve(""), referrerDomain);
            // prepare runs before send here as in every sender in this class.
            EventRequest request = getChannel().createRequest();
            request.prepare();
            request.send(84017781, bundle);
        }
    }

    /**
     * Gated by isSampleGateEnabled, a different check from the isSampleGateOn used by sendEvent.
     */
    public static void sendStrings(String eventName, String key, String param3, String param4, String message) {
        Context context = AppContext.getContext();
        if (Sampling.isSampleGateEnabled(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), eventName);
            bundle.putString(StringTable.resolve(""), key);
            bundle.putString(StringTable.resolve(""), param3);
            bundle.putString(StringTable.resolve(""), param4);
            bundle.putString(StringTable.resolve(""), message);
            EventRequest request = getChannel().createRequest();
            request.prepare();
            request.send(67276405, bundle);
        }
    }
}
