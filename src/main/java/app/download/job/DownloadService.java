package app.download.job;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;

import com.syrenor.downloadlibrary.DownloadTask;
import com.syrenor.downloadlibrary.DownloadThreadsMsgBuilder.SingleThreadBean;

import java.util.ArrayList;
import java.util.List;

import app.core.StringTable;
import app.update.net.Match;

/**
 * The download service that DownloadStore starts: it takes the rows that wait to run, and runs each through
 * DownloadThread workers (one, or one per range when the length is known and ranges are allowed).
 */
public class DownloadService extends Service {
    public static final int NOTIFICATION_ID = 2097187;
    private static final String CHANNEL = "downloads";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Notification notification = buildNotification(this);
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(NOTIFICATION_ID, notification);
        }
        DownloadStore.ServiceState state = new DownloadStore.ServiceState();
        state.id = NOTIFICATION_ID;
        state.startCount = startId;
        state.notification = notification;
        state.serviceClass = getClass();
        DownloadStore.getInstance(this).serviceState = state;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runQueue(DownloadService.this);
                stopSelf(startId);
            }
        }, "download-queue").start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DownloadStore.ServiceState state = DownloadStore.getInstance(this).serviceState;
        if (state != null) {
            state.startCount = -1;
        }
        super.onDestroy();
    }

    public static Notification buildNotification(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.stat_sys_download).build();
    }

    /** Runs every row that waits (an active status other than paused) and returns when their workers have ended. */
    public static void runQueue(Context context) {
        DownloadStore store = DownloadStore.getInstance(context);
        List<Thread> workers = new ArrayList<>();
        Cursor cursor = store.resolver.query(store.baseUri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                int statusIndex = cursor.getColumnIndex(DownloadStore.statusColumn);
                int status = statusIndex < 0 ? 0 : cursor.getInt(statusIndex);
                if (!DownloadStatus.isActive(status) || status == 193) {
                    continue;
                }
                DownloadTask task = new DownloadTask(context, cursor.getLong(cursor.getColumnIndex(DownloadProvider.ID)));
                task.url = stringOf(cursor, StringTable.resolve(""));
                task.backupUrl = task.url;
                task.filePath = stringOf(cursor, StringTable.resolve(""));
                task.title = stringOf(cursor, StringTable.resolve(""));
                task.name = task.title;
                task.mimeType = stringOf(cursor, StringTable.resolve(""));
                task.totalLength = cursor.getColumnIndex(StringTable.resolve("")) < 0 ? -1
                        : cursor.getLong(cursor.getColumnIndex(StringTable.resolve("")));
                workers.addAll(start(context, task));
            }
        } finally {
            cursor.close();
        }
        for (Thread worker : workers) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static String stringOf(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /** Marks the task running and starts its workers. */
    public static List<Thread> start(Context context, DownloadTask task) {
        if (task.urls.isEmpty() && task.url != null) {
            task.urls.add(new Match(task.url, 0));
        }
        List<SingleThreadBean> beans = new ArrayList<>();
        int count = task.allowRange && task.totalLength > 0 ? DownloadLimits.getThreadCount(context) : 1;
        long size = task.totalLength > 0 ? task.totalLength / count : -1;
        for (int i = 0; i < count; i++) {
            SingleThreadBean bean = new SingleThreadBean();
            bean.index = i;
            bean.startPos = size < 0 ? 0 : i * size;
            bean.endPos = size < 0 ? -1 : (i == count - 1 ? task.totalLength - 1 : (i + 1) * size - 1);
            bean.startIndex = 0;
            bean.endIndex = task.urls.size() - 1;
            bean.currentIndex = 0;
            beans.add(bean);
        }
        task.threads = beans;
        task.status = 192;
        ContentValues values = new ContentValues();
        values.put(DownloadStore.statusColumn, 192);
        context.getContentResolver().update(task.getUri(), values, null, null);
        NetworkHelper helper = new NetworkHelper(context);
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onWriteStart(long taskId, String path, int length) {
            }

            @Override
            public void onWriteRetry(long taskId, String path, int length) {
            }
        };
        List<Thread> workers = new ArrayList<>();
        for (SingleThreadBean bean : beans) {
            DownloadThread worker = new DownloadThread(context, helper, task, listener, bean);
            worker.start();
            workers.add(worker);
        }
        return workers;
    }
}
