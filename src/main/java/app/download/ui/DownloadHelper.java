/*
 * Bridges a download store's callbacks to the inherited download-task hooks and queues new
 * downloads through that store. The constructor builds an anonymous NotificationCallback whose
 * methods forward each event, through the static helpers, to a hook on this instance. It then
 * registers that callback with the store using the application context. Enqueued requests target
 * the store's storage path and replace any file already there, and status queries read one row
 * from the store by id. The success, failure and running codes the base class relies on are fixed
 * numbers defined here.
 */
package app.download.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import app.core.StringTable;
import app.download.job.DownloadStore;
import app.download.job.NotificationCallback;
import app.sync.DownloadItem;
import app.config.core.AppContext;

public class DownloadHelper extends app.cache.download.DownloadTask {
    /**
     * Guarded by this instance's monitor in register, so the listener is added to the store at
     * most once per instance.
     */
    public boolean registered;
    public final NotificationCallback listener;

    static {
        StringTable.resolve("");
    }

    public DownloadHelper() {
        this.registered = false;
        // Each callback either forwards a raw downloadId or unpacks fields from a DownloadItem.
        // setTimeoutPolicy, setThreadPolicy and setBackoffPolicy skip a null item without raising
        // anything.
        this.listener = new NotificationCallback() {
            @Override
            public void setRetryDelay(long downloadId) {
                DownloadHelper.pauseDownload(DownloadHelper.this, downloadId);
            }

            @Override
            public void setRetryPolicy(DownloadItem request) {
                DownloadHelper.resumeDownload(DownloadHelper.this, request.id);
            }

            @Override
            public void clearRetryPolicy(DownloadItem request) {
                DownloadHelper.updateStatus(DownloadHelper.this, (int) request.id, request.status);
            }

            // Empty, so timeout-millis events reach no hook.
            @Override
            public void setTimeoutMillis(long downloadId) {
            }

            @Override
            public void setTimeoutPolicy(DownloadItem request) {
                if (request != null) {
                    DownloadHelper.updateProgress(DownloadHelper.this, (int) request.id, request.downloaded, request.total);
                }
            }

            @Override
            public void setIntervalPolicy(DownloadItem request) {
            }

            @Override
            public void setThreadPolicy(DownloadItem request) {
                if (request != null) {
                    DownloadHelper.notifyComplete(DownloadHelper.this, request.id, request.filePath);
                }
            }

            @Override
            public void setBackoffDelay(long downloadId) {
                DownloadHelper.removeDownload(DownloadHelper.this, downloadId);
            }

            @Override
            public void setBackoffPolicy(DownloadItem request) {
                if (request != null) {
                    DownloadHelper.notifyFailure(DownloadHelper.this, (int) request.id, request.errorMessage);
                }
            }
        };
        // Registration holds the class lock here and the instance lock inside register. It always
        // uses the application context, never a caller's context.
        synchronized (DownloadHelper.class) {
            register(AppContext.getContext());
        }
    }

    /**
     * Each static helper calls exactly one inherited hook on the given instance, and the listener
     * reaches the instance only through these. For example, a setBackoffDelay event ends in
     * onPaused and a setRetryDelay event ends in notifyProgress.
     */
    public static void removeDownload(DownloadHelper helper, long downloadId) {
        helper.onPaused(downloadId);
    }

    public static void notifyFailure(DownloadHelper helper, long downloadId, String message) {
        helper.onFailed(downloadId, message);
    }

    public static void pauseDownload(DownloadHelper helper, long downloadId) {
        helper.notifyProgress(downloadId);
    }

    public static void resumeDownload(DownloadHelper helper, long downloadId) {
        helper.notifyStarted(downloadId);
    }

    public static void updateStatus(DownloadHelper helper, long downloadId, int status) {
        helper.onProgress(downloadId, status);
    }

    public static void updateProgress(DownloadHelper helper, long downloadId, long downloaded, long total) {
        helper.onUpdate(downloadId, downloaded, total);
    }

    public static void notifyComplete(DownloadHelper helper, long downloadId, String path) {
        helper.broadcastFinished(downloadId, path);
    }

    @Override
    public int getFailedStatus() {
        return 16;
    }

    @Override
    public void deleteFile(Context context, long downloadId) {
        // Passes the store a one-element id array to clear rather than touching the file itself.
        DownloadStore.getInstance(context).clearFlags(new long[]{downloadId});
    }

    @Override
    public int getSuccessStatus() {
        return 8;
    }

    @Override
    public int queryStatus(Context context, long downloadId) {
        // Starts at 16, the value getFailedStatus returns, so a null cursor or an empty result
        // reads as failed.
        int result = 16;
        DownloadStore.QueryBuilder queryBuilder = new DownloadStore.QueryBuilder();
        queryBuilder.setIds(downloadId);
        Cursor query = DownloadStore.getInstance(context).query(queryBuilder);
        if (query != null) {
            if (query.moveToFirst()) {
                // Only the first row's status column is read, and any cursor that was returned is
                // closed before the method returns.
                result = query.getInt(query.getColumnIndex(StringTable.resolve("")));
            }
            query.close();
        }
        return result;
    }

    // Registers the download listener once per instance.
    public final void register(Context context) {
        synchronized (this) {
            if (!this.registered) {
                this.registered = true;
                DownloadStore.getInstance(context).addPendingRequest(this.listener);
            }
        }
    }

    /**
     * Builds a store request that downloads url into the storage path under fileName and returns
     * the id the store assigns. A file already at that path is deleted first, and roaming is
     * always disallowed.
     */
    public long enqueueDownload(Context context, String url, String fileName, String description, String title, boolean prioritized, boolean restrictNetwork) {
        DownloadStore instance = DownloadStore.getInstance(context);
        DownloadStore.DownloadRequest downloadRequest = new DownloadStore.DownloadRequest(Uri.parse(url));
        File file = new File(getStoragePath(context), fileName);
        if (file.exists()) {
            file.delete();
        }
        downloadRequest.setDestination(getStoragePath(context), fileName);
        downloadRequest.setAllowRoaming(false);
        // Priority is 1 by default and 2 when prioritized. The next line sets network types to 2
        // when restrictNetwork is true and to -1 otherwise.
        int i = 1;
        if (prioritized) {
            i = 2;
        }
        downloadRequest.setPriority(i);
        downloadRequest.setNetworkTypes(restrictNetwork ? 2 : -1);
        downloadRequest.setNotificationDescription(description);
        downloadRequest.setTitle(title);
        return instance.addRequest(downloadRequest);
    }

    @Override
    public long enqueue(Context context, String url, String fileName, String description, boolean prioritized, boolean restrictNetwork) {
        // Passes every argument through unchanged and adds a title taken from the string table.
        return enqueueDownload(context, url, fileName, description, StringTable.resolve(""), prioritized, restrictNetwork);
    }

    @Override
    public boolean isRunning(int status) {
        // Only statuses 1, 2, 4, 32 and 64 count as running. The success code 8, the failure code
        // 16 and any other value return false.
        return status == 1 || status == 2 || status == 4 || status == 32 || status == 64;
    }
}
