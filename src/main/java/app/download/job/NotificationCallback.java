package app.download.job;

import app.sync.DownloadItem;

/**
 * Callback of a download: the store hands each broadcast of the download service to it (see NetworkSyncReceiver).
 */
public interface NotificationCallback {
    void setRetryDelay(long downloadId);

    void setRetryPolicy(DownloadItem request);

    void clearRetryPolicy(DownloadItem request);

    void setTimeoutMillis(long downloadId);

    void setTimeoutPolicy(DownloadItem request);

    void setIntervalPolicy(DownloadItem request);

    void setThreadPolicy(DownloadItem request);

    void setBackoffDelay(long downloadId);

    void setBackoffPolicy(DownloadItem request);
}
