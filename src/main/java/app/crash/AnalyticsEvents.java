package app.crash;

import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Sends the crash pipeline's analytics events through the analytics engine's
 * {@code app.analytics.lifecycle.EventDispatcher.sendEvent(int, Bundle)}; nothing is sent while that engine is absent.
 */
public final class AnalyticsEvents {

    public static void send(int event, Bundle bundle) {
        try {
            Method send = Class.forName("app.analytics.lifecycle.EventDispatcher")
                    .getMethod("sendEvent", int.class, Bundle.class);
            send.invoke(null, event, bundle);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
