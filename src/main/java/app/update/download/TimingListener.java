package app.update.download;

/** Told when a download finishes (onStopNamed) or fails (onLabel). */
public interface TimingListener {
    void onStopNamed(long downloadId, String path);

    void onLabel(long downloadId, String message);

    class NoOpTimingListener implements TimingListener {
        @Override
        public void onStopNamed(long downloadId, String path) {
        }

        @Override
        public void onLabel(long downloadId, String message) {
        }
    }
}
