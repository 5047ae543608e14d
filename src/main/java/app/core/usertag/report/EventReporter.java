package app.core.usertag.report;

import android.os.Bundle;

import java.util.Map;

import app.analytics.events.AnalyticsEventKt;

/** Reports the user-tag task's events to the analytics. */
public final class EventReporter {
    public static final int EVENT_USER_TAG = 84037493;

    public static void logEvent(int event, Bundle bundle, boolean immediate) {
        AnalyticsEventKt.dispatchEvent(event, bundle);
    }

    public static void reportTags(Map<String, String> tags) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logEvent(EVENT_USER_TAG, bundle, false);
    }

    public static final class UserTagEvents {
        public static void reportBundle(Bundle bundle) {
            logEvent(EVENT_USER_TAG, bundle, false);
        }
    }
}
