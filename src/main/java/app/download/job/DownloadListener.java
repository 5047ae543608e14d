package app.download.job;

/** Told before the worker writes a chunk to a file, and when it tries a failed write again. */
public interface DownloadListener {
    void onWriteStart(long taskId, String path, int length);

    void onWriteRetry(long taskId, String path, int length);
}
