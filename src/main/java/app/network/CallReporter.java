package app.network;

/** Holds the listener that network calls report their figures to. */
public class CallReporter {
    public static volatile RequestListener listener;

    public static void setListener(RequestListener requestListener) {
        listener = requestListener;
    }

    public static void report(CallRecord record) {
        RequestListener current = listener;
        if (current != null) {
            current.onReport(record);
        }
    }
}
