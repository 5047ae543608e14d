package app.cache.download;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.job.ProcessInfo;
import app.update.download.TimingListener;

/**
 * A downloader of the app: enqueues a URL into a file, tells its status, and hands the download events to its
 * listeners.
 */
public abstract class DownloadTask {
    public final List<TimingListener> listeners = new CopyOnWriteArrayList<>();

    public abstract long enqueue(Context context, String url, String fileName, String description,
                                 boolean prioritized, boolean restrictNetwork);

    public abstract int queryProgress(Context context, long downloadId);

    /** The status value of a failed download. */
    public abstract int getStatus();

    /** The status value of a finished download. */
    public abstract int getProgress();

    public abstract boolean isRunning(int status);

    public abstract void deleteFile(Context context, long downloadId);

    public String getStoragePath(Context context) {
        return new File(ProcessInfo.getDownloadDir(context)).getAbsolutePath();
    }

    public void addListener(TimingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TimingListener listener) {
        listeners.remove(listener);
    }

    /** A download has finished into the file at path. */
    public void broadcastFinished(long downloadId, String path) {
        for (TimingListener listener : listeners) {
            listener.onStopNamed(downloadId, path);
        }
    }

    /** Same as broadcastFinished, for a download the caller saw finish. */
    public void notifyFinished(long downloadId, String path) {
        broadcastFinished(downloadId, path);
    }

    public void onFailed(long downloadId, String message) {
        for (TimingListener listener : listeners) {
            listener.onLabel(downloadId, message);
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
