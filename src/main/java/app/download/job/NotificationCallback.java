package app.download.job;

import app.sync.SyncRequest;

/**
 * Callback of a download: the store hands each broadcast of the download service to it (see NetworkSyncReceiver).
 */
public interface NotificationCallback {
    void setRetryDelay(long downloadId);

    void setRetryPolicy(SyncRequest request);

    void clearRetryPolicy(SyncRequest request);

    void setTimeoutMillis(long downloadId);

    void setTimeoutPolicy(SyncRequest request);

    void setIntervalPolicy(SyncRequest request);

    void setThreadPolicy(SyncRequest request);

    void setBackoffDelay(long downloadId);

    void setBackoffPolicy(SyncRequest request);
}
