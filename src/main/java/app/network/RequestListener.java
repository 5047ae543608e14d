package app.network;

/** Gets the figures of each finished network call. */
public interface RequestListener {
    void onReport(CallRecord record);
}
