package app.update.download;

/** Told when a download finishes (onDownloadFinished) or fails (onDownloadFailed). */
public interface DownloadResultListener {
    void onDownloadFinished(long downloadId, String path);

    void onDownloadFailed(long downloadId, String message);

    class NoOpDownloadResultListener implements DownloadResultListener {
        @Override
        public void onDownloadFinished(long downloadId, String path) {
        }

        @Override
        public void onDownloadFailed(long downloadId, String message) {
        }
    }
}
