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
    public static volatile EventChannel channel;

    // Lazily creates the shared channel (double-checked locking).
    public static EventChannel getChannel() {
        if (channel == null) {
            synchronized (EventDispatcher.class) {
                if (channel == null) {
                    channel = Alex.channel(StringTable.resolve(""));
                }
            }
        }
        return channel;
    }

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

    public static void sendSessionDetails(
            String packageName,
            String appVersion,
            int appVersionCode,
            int buildId,
            long sessionDuration,
            long installTime,
            long startTime,
            long lastTime,
            String buildName,
            String osVersion,
            long totalDuration,
            long backgroundDuration,
            long foregroundDuration,
            long screenDuration,
            long cpuDuration,
            long thermalDuration,
            String sdkVersion,
            String trackerVersion,
            String countryCode) {
        Context context = AppContext.getContext();
        if (Sampling.isPercentSampled(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), packageName);
            bundle.putString(StringTable.resolve(""), appVersion);
            bundle.putInt(StringTable.resolve(""), appVersionCode);
            bundle.putInt(StringTable.resolve(""), buildId);
            bundle.putLong(StringTable.resolve(""), sessionDuration);
            bundle.putLong(StringTable.resolve(""), installTime);
            bundle.putLong(StringTable.resolve(""), startTime);
            bundle.putLong(StringTable.resolve(""), lastTime);
            bundle.putString(StringTable.resolve(""), buildName);
            bundle.putString(StringTable.resolve(""), osVersion);
            bundle.putLong(StringTable.resolve(""), totalDuration);
            bundle.putLong(StringTable.resolve(""), backgroundDuration);
            bundle.putLong(StringTable.resolve(""), foregroundDuration);
            bundle.putLong(StringTable.resolve(""), screenDuration);
            bundle.putLong(StringTable.resolve(""), cpuDuration);
            bundle.putLong(StringTable.resolve(""), thermalDuration);
            bundle.putString(StringTable.resolve(""), sdkVersion);
            bundle.putString(StringTable.resolve(""), trackerVersion);
            bundle.putString(StringTable.resolve(""), countryCode);
            EventRequest request = getChannel().createRequest();
            request.prepare();
            request.send(84017781, bundle);
        }
    }

    public static void sendStrings(String param1, String param2, String param3, String param4, String param5) {
        Context context = AppContext.getContext();
        if (Sampling.isSampleGateEnabled(context)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), param1);
            bundle.putString(StringTable.resolve(""), param2);
            bundle.putString(StringTable.resolve(""), param3);
            bundle.putString(StringTable.resolve(""), param4);
            bundle.putString(StringTable.resolve(""), param5);
            EventRequest request = getChannel().createRequest();
            request.prepare();
            request.send(67276405, bundle);
        }
    }
}
