package app.net.http.report;

import android.os.Bundle;

/** Where the request framework reports its calls: the app's analytics events. */
public final class RequestReporting {
    public interface Reporter {
        void report(int event, Bundle data);
    }

    private static final Reporter reporter = (event, data) -> app.analytics.events.AnalyticsChannel.INSTANCE.track(event, data);

    public static Reporter getReporter() {
        return reporter;
    }
}
