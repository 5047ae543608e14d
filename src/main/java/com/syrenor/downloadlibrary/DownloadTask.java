package com.syrenor.downloadlibrary;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Pair;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.core.StringTable;
import app.download.job.DownloadStatus;
import app.media.lyrics.parse.LyricsParser;
import app.sync.DownloadItem;
import app.update.net.Match;

import com.syrenor.downloadlibrary.DownloadThreadsMsgBuilder.SingleThreadBean;

/**
 * One download of the download service: its row, its parts (urls) and its ranged threads. The workers
 * (app.download.job.DownloadThread) report into it; it keeps the row up to date and tells the app by broadcast.
 */
public class DownloadTask {
    public enum State {
        OK, NO_CONNECTION, CANCELLED
    }

    public final Context context;
    public final long taskId;
    public int networkType = ConnectivityManager.TYPE_WIFI;
    public int retryCount;
    public int stopCode;
    public int status = 190;
    public String url;
    public String backupUrl;
    public String mimeType;
    public String filePath;
    public String lyricsPath;
    public String title;
    public String name;
    public String userAgent;
    public List<Match> urls = new ArrayList<>();
    public List<SingleThreadBean> threads;
    public List<Pair<String, String>> headers = new ArrayList<>();
    public boolean cancelled;
    public boolean interrupted;
    public boolean allowRange;
    public long downloaded;
    public long totalLength;
    public String errorMessage;
    private int endedThreads;

    public DownloadTask(Context context, long taskId) {
        this.context = context.getApplicationContext();
        this.taskId = taskId;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(DownloadStatus.contentUri(context), taskId);
    }

    public List<Pair<String, String>> getHeaders() {
        return headers;
    }

    /** The file a part is fetched into: the target itself when the download has one part. */
    public String getPartPath(int index) {
        return urls.size() <= 1 ? filePath : filePath + "." + index;
    }

    /** Checks what the next request needs: not cancelled and a connected network. */
    public State prepare() {
        if (cancelled || status == 490) {
            return State.CANCELLED;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? State.OK : State.NO_CONNECTION;
    }

    /** Whether a thread of a multi-part download may go on. */
    public synchronized boolean isRunnable(SingleThreadBean bean) {
        return !cancelled && stopCode != 1 && (status == 190 || status == 192);
    }

    public synchronized void updateProgress() {
        ContentValues values = new ContentValues();
        values.put(StringTable.resolve(""), downloaded);
        values.put(StringTable.resolve(""), totalLength);
        context.getContentResolver().update(getUri(), values, null, null);
        broadcast(StringTable.decode(""));
    }

    /** Sums the threads' progress and keeps their state in the row. */
    public synchronized void resetThread(SingleThreadBean bean) {
        if (threads != null) {
            long sum = 0;
            for (SingleThreadBean thread : threads) {
                sum += thread.currentByte;
            }
            downloaded = sum;
        } else {
            downloaded = bean.currentByte;
        }
        ContentValues values = new ContentValues();
        values.put(StringTable.resolve(""), DownloadThreadsMsgBuilder.toJsonString(threads));
        context.getContentResolver().update(getUri(), values, null, null);
        updateProgress();
    }

    /** Keeps the index of the next part to fetch, so that a restart goes on from there. */
    public void persistStatus(int partIndex) throws JSONException {
        lyricsPath = LyricsParser.INSTANCE.recordToJson(title, filePath, downloaded, 0, partIndex + 1);
        ContentValues values = new ContentValues();
        values.put(StringTable.resolve(""), lyricsPath);
        context.getContentResolver().update(getUri(), values, null, null);
    }

    public void saveTotal() {
        ContentValues values = new ContentValues();
        values.put(StringTable.resolve(""), totalLength);
        context.getContentResolver().update(getUri(), values, null, null);
    }

    /** After a 403 that named our extra headers: the next request goes without them. */
    public synchronized void resetDownload() {
        headers.clear();
        userAgent = null;
    }

    public void onPaused() {
        finish(193);
    }

    /** 416 on a ranged request: the file is already whole. */
    public void onFinished() {
        finish(200);
    }

    /** A thread has ended with bean.status; when all have ended, the download ends with the first failure, or 200. */
    public synchronized void onThreadEnd(SingleThreadBean bean, String message) {
        if (bean.status != 200 && errorMessage == null) {
            errorMessage = message;
            status = bean.status;
        }
        endedThreads++;
        int count = threads == null ? 1 : threads.size();
        if (endedThreads >= count) {
            finish(errorMessage == null && bean.status == 200 ? 200 : status);
        }
    }

    public synchronized void finish(int finalStatus) {
        status = finalStatus;
        ContentValues values = new ContentValues();
        values.put(StringTable.resolve(""), finalStatus);
        values.put(StringTable.resolve(""), downloaded);
        if (errorMessage != null) {
            values.put(StringTable.resolve(""), errorMessage);
        }
        context.getContentResolver().update(getUri(), values, null, null);
        if (finalStatus == 200) {
            broadcast(StringTable.decode(""));
        } else if (DownloadStatus.isError(finalStatus)) {
            broadcast(StringTable.decode(""));
        } else {
            broadcast(StringTable.decode(""));
        }
    }

    /** Sends one of the download actions that NetworkSyncReceiver hands to the callbacks. */
    public void broadcast(String action) {
        DownloadItem request = new DownloadItem();
        request.id = taskId;
        request.url = url;
        request.title = title;
        request.filePath = filePath;
        request.status = status;
        request.downloaded = downloaded;
        request.total = totalLength;
        request.totalBytes = totalLength;
        request.errorMessage = errorMessage;
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringTable.decode(""), request);
        context.sendBroadcast(intent);
    }
}
