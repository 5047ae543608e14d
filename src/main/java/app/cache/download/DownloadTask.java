package app.cache.download;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.job.DownloadFileUtils;
import app.update.download.DownloadResultListener;

/**
 * A downloader of the app: enqueues a URL into a file, tells its status, and hands the download events to its
 * listeners.
 */
public abstract class DownloadTask {
    public final List<DownloadResultListener> listeners = new CopyOnWriteArrayList<>();

    public abstract long enqueue(Context context, String url, String fileName, String description,
                                 boolean prioritized, boolean restrictNetwork);

    public abstract int queryStatus(Context context, long downloadId);

    /** The status value of a failed download. */
    public abstract int getFailedStatus();

    /** The status value of a finished download. */
    public abstract int getSuccessStatus();

    public abstract boolean isRunning(int status);

    public abstract void deleteFile(Context context, long downloadId);

    public String getStoragePath(Context context) {
        return new File(DownloadFileUtils.getDownloadDir(context)).getAbsolutePath();
    }

    public void addListener(DownloadResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadResultListener listener) {
        listeners.remove(listener);
    }

    /** A download has finished into the file at path. */
    public void broadcastFinished(long downloadId, String path) {
        for (DownloadResultListener listener : listeners) {
            listener.onDownloadFinished(downloadId, path);
        }
    }

    /** Same as broadcastFinished, for a download the caller saw finish. */
    public void notifyFinished(long downloadId, String path) {
        broadcastFinished(downloadId, path);
    }

    public void onFailed(long downloadId, String message) {
        for (DownloadResultListener listener : listeners) {
            listener.onDownloadFailed(downloadId, message);
        }
    }

    public void onPaused(long downloadId) {
    }

    public void notifyProgress(long downloadId) {
    }

    public void notifyStarted(long downloadId) {
    }

    public void onProgress(long downloadId, int status) {
    }

    public void onUpdate(long downloadId, long downloaded, long total) {
    }
}
