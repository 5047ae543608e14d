/*
 * Runs one download on a background thread, in one of two modes chosen by the constructor used.
 * Task mode (doDownload) fetches either a byte range or a run of part URLs for a shared
 * DownloadTask into a RandomAccessFile. In that mode it writes progress into the task and a
 * SingleThreadBean, checks the task's stop conditions after every buffer, and retries some
 * failures by calling itself again. Info mode (runSingle) follows redirects for a DownloadInfo,
 * reads response headers to settle file name, MIME type and path, and may stream the body to a
 * file. Both modes turn off automatic redirects and follow them in a loop; task mode reports
 * through reportResult and task.onThreadEnd, info mode through taskInfo.onFailed. PartState
 * carries the per-attempt URL, offset and resume flags between fetch, addRequestHeaders, readBody
 * and updateProgress.
 */
package app.download.job;

import android.content.ContentValues;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.core.StringTable;
import app.media.lyrics.parse.LyricsParser;
import app.media.lyrics.parse.MatchList;

import com.syrenor.downloadlibrary.DownloadException;
import com.syrenor.downloadlibrary.DownloadInfo;
import com.syrenor.downloadlibrary.DownloadTask;
import com.syrenor.downloadlibrary.DownloadThreadsMsgBuilder.SingleThreadBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;

/**
 * 下载线程
 * 
 */
public class DownloadThread extends Thread {
    public final Context context;
    public final DownloadListener listener;
    public final DownloadTask task;
    public final NetworkHelper networkHelper;
    /**
     * When true, the next checkBeforeDownload calls ensureTaskReady, which clears it. It is
     * volatile so a value written by another thread is seen by the running download loop.
     */
    public volatile boolean checkRequired;
    /**
     * This thread's slice of the task: byte range (startPos/endPos), part indices, the resume
     * position currentByte, and the status fields that reportResult fills in. The info-mode
     * constructor never assigns it.
     */
    public SingleThreadBean threadBean;
    /**
     * Created by readBody when the part's MIME value is the UrlUtils default; writeChunk then
     * passes each buffer through it.
     */
    public FileStore fileStore;
    /**
     * Last HTTP code seen by fetch; reportResult copies it into threadBean.
     */
    public int httpCode;
    /**
     * Counts doDownload's self-restarts, compared with DownloadLimits.getConnectionRetryLimit;
     * fetch resets it to 0 after a full 200 or 206 body.
     */
    public int retryCount = 0;
    /**
     * Set by an outer doDownload once a nested doDownload returns, so the outer finally block
     * skips reportResult because the nested call has already reported.
     */
    public boolean retrying = false;


    /**
     * Task-mode constructor: taskInfo stays null, so run() goes to doDownload.
     */
    public DownloadThread(Context context, NetworkHelper helper,
                          DownloadTask task, DownloadListener listener,
                          SingleThreadBean threadBean) {
        super(StringTable.resolve(""));
        this.context = context;
        this.networkHelper = helper;
        this.task = task;
        this.listener = listener;
        this.threadBean = threadBean;
    }

    /**
     * These are the statuses for which doDownload updates failNum and considers a restart;
     * doDownload still excludes 499 from the restart itself.
     */
    public static boolean isRetryableStatus(int code) {
        return code == 495 || code == 503 || code == 499 || code == 500;
    }

    /**
     * A missing header gives null, which Long.parseLong rejects with NumberFormatException, so an
     * absent value and a non-numeric value both yield defaultValue.
     */
    public static long getLongHeader(URLConnection connection, String field, long defaultValue) {
        try {
            return Long.parseLong(connection.getHeaderField(field));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Trims, lower-cases in the ROOT locale so the result does not depend on device language, and
     * drops everything from the first ';'. For example 'Text/HTML; charset=UTF-8' becomes
     * 'text/html'; null stays null.
     */
    public static String normalizeMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        String lower = contentType.trim().toLowerCase(Locale.ROOT);
        int separatorIndex = lower.indexOf(';');
        return separatorIndex != -1 ? lower.substring(0, separatorIndex) : lower;
    }

    @Override
    public void run() {
        // 10 is Android's THREAD_PRIORITY_BACKGROUND level.
        android.os.Process.setThreadPriority(10);
        // Only the info-mode constructor sets taskInfo, so its presence selects the mode.
        if (taskInfo != null) {
            runSingle();
            return;
        }
        doDownload();
    }

    /**
     * Task-mode entry point. It resolves the URL, then downloads one range or a run of parts
     * through fetch, and maps any failure to a status code. In finally it either pauses the task,
     * finishes it, or reports the result. A retryable failure on an unchanged, connected network
     * restarts this method recursively.
     */
    public final void doDownload() {
        retrying = false;
        // PartState starts at threadBean.currentByte, so a new run continues from the saved
        // position.
        PartState info = new PartState(task, threadBean);
        int failNum = threadBean.failNum;
        // Stays 491 when a non-DownloadException Throwable escapes, since that catch branch does
        // not set code.
        int code = 491;
        String message = null;
        int currentIndex;
        try {
            // The network type at the start is kept so a later failure can tell whether the
            // connection has changed.
            NetworkInfo netInfo = networkHelper.getNetworkInfo(task.networkType);
            if (netInfo != null) {
                info.networkType = netInfo.getType();
            }
            try {
                // backupUrl is used only when url is empty; a malformed URL ends as status 400.
                if (TextUtils.isEmpty(task.url)) {
                    info.url = new URL(task.backupUrl);
                } else {
                    info.url = new URL(task.url);
                }
            } catch (MalformedURLException e) {
                throw new DownloadException(400, e);
            }

            // Multi-part mode: task.urls holds one URL per part, and each part is written to
            // task.getPartPath(index).
            if (LyricsParser.INSTANCE.matchesEither(task.mimeType, task.filePath)) {
                // With lyricsPath set, the loop starts at the index from LyricsParser.codeOf and
                // runs to the last URL. It persists task status after each part and clears
                // currentByte, so each part starts at offset 0.
                if (!TextUtils.isEmpty(task.lyricsPath)) {
                    final MatchList lyrics = LyricsParser.INSTANCE.parseMatches(task.lyricsPath);
                    final int startParts = LyricsParser.INSTANCE.codeOf(task.lyricsPath);
                    if (lyrics != null) {
                        currentIndex = startParts;
                        while (currentIndex < task.urls.size()) {
                            info.url = new URL(task.urls.get(currentIndex).getText());
                            info.filePath = task.getPartPath(currentIndex);
                            info.reportedOffset = 0;
                            fetch(info);
                            persistStatus(currentIndex);
                            threadBean.currentByte = 0;
                            currentIndex++;
                        }
                    }
                    // check also runs when parseMatches returned null, and its result alone picks
                    // 487 or 200.
                    if (!LyricsParser.INSTANCE.check(context, task.filePath, task.urls, task.backupUrl, task.title)) {
                        code = 487;
                    } else {
                        code = 200;
                    }
                } else {
                    // Without lyricsPath, this thread covers parts currentIndex through endIndex
                    // inclusive and records each index in threadBean before fetching it. For
                    // example, currentIndex 2 and endIndex 4 fetch parts 2, 3 and 4, each from
                    // byte 0.
                    for (currentIndex = threadBean.currentIndex; currentIndex <= threadBean.endIndex; currentIndex++) {
                        info.url = new URL(task.urls.get(currentIndex).getText());
                        info.filePath = task.getPartPath(currentIndex);
                        info.reportedOffset = 0;
                        threadBean.currentIndex = currentIndex;
                        threadBean.currentByte = 0;
                        fetch(info);
                    }
                    code = 200;
                }
            } else {
                // Single-file mode: one fetch covers this thread's byte range.
                fetch(info);
                code = 200;
            }
        } catch (DownloadException e) {
            code = e.getCode();
            message = e.getMessage();
            String errorMessage = StringTable.resolve("") + task.name + StringTable.resolve("") + message;
            // A failure after any bytes were written resets failNum to 1; otherwise failNum counts
            // consecutive failures, so failNum 2 with nothing written becomes 3.
            if (isRetryableStatus(code)) {
                if (info.wroteData) {
                    failNum = 1;
                } else {
                    failNum++;
                }
                threadBean.failNum = failNum;
                // A restart needs the task's retryCount below DownloadLimits' limit and a status
                // other than 499; for 499 only failNum changes.
                if (task.retryCount < DownloadLimits.getRetryLimit(context) && code != 499) {
                    NetworkInfo netInfo = networkHelper.getNetworkInfo(task.networkType);
                    // A null, changed or disconnected network turns the failure into 195 instead
                    // of restarting.
                    if (netInfo == null || netInfo.getType() != info.networkType || !netInfo.isConnected()) {
                        code = 195;
                    } else if (retryCount < DownloadLimits.getConnectionRetryLimit(context)) {
                        // The nested call reports its own result, so retrying is set afterwards to
                        // keep this frame from reporting a second time.
                        try {
                            retryCount++;
                            doDownload();
                            retrying = true;
                        } catch (Exception ignored) {
                        }
                    } else {
                        // Connection retries are used up, so status 194 is reported.
                        retrying = false;
                        code = 194;
                    }
                }
            }
        } catch (Throwable e2) {
            // At most the first 7 stack frames, joined without separators, become the message.
            StackTraceElement[] stackTraces = e2.getStackTrace();
            if (stackTraces != null) {
                StringBuilder msg = new StringBuilder();
                int i = 0;
                int length = stackTraces.length;
                for (currentIndex = 0; currentIndex < length && i < 7; currentIndex++) {
                    msg.append(stackTraces[currentIndex].toString());
                    i++;
                }
                message = msg.toString();
            } else {
                message = e2.getMessage();
            }
            String errorMessage = StringTable.resolve("") + task.name + StringTable.resolve("") + message;
        } finally {
            // 1001 pauses the task, 416 marks it finished, and any other code is reported unless a
            // nested doDownload already did; only 200 also counts a traffic operation.
            if (code == 1001) {
                task.onPaused();
                DownloadNotifier.reportStatus(context, 1001, task.mimeType, task.backupUrl, task.title, StringTable.resolve(""));
            } else if (code == 416) {
                task.onFinished();
            } else if (!retrying) {
                if (code == 200) {
                    // Counts one network operation under the calling thread's current TrafficStats
                    // tag.
                    TrafficStats.incrementOperationCount(1);
                }
                reportResult(info, code, message, failNum);
            }
        }
    }

    /**
     * Throws to end a running download, testing under the task lock in this order: stop request
     * (193), cancel or status 490 (490), status 416 (416), then a multi-part task that is neither
     * interrupted nor runnable for this thread (1001). The ensureTaskReady check runs after the
     * lock is released.
     */
    public final void checkBeforeDownload(PartState info) throws DownloadException {
        synchronized (task) {
            if (task.stopCode == 1) {
                throw new DownloadException(193, StringTable.resolve(""));
            } else if (task.status == 490 || task.cancelled) {
                throw new DownloadException(490, StringTable.resolve(""));
            } else if (task.status == 416) {
                throw new DownloadException(416, StringTable.resolve(""));
            } else if (LyricsParser.INSTANCE.matchesEither(task.mimeType, task.filePath) && !task.interrupted && !task.isRunnable(threadBean)) {
                throw new DownloadException(1001, StringTable.resolve(""));
            }
        }
        if (checkRequired) {
            ensureTaskReady();
        }
    }

    /**
     * Reads the header named by StringTable as an int; a missing header gives -1, and any negative
     * value is stored as 0.
     */
    public final void parseRetryAfter(PartState info, HttpURLConnection conn) {
        info.retryAfter = conn.getHeaderFieldInt(StringTable.resolve(""), -1);
        if (info.retryAfter < 0) {
            info.retryAfter = 0;
        }
    }

    /**
     * Clears checkRequired before calling prepare, so a true written while prepare runs stays set
     * for the next check. Any state other than OK becomes status 195, with the state's name as the
     * message.
     */
    public final void ensureTaskReady() throws DownloadException {
        checkRequired = false;
        DownloadTask.State state = task.prepare();
        if (state != DownloadTask.State.OK) {
            throw new DownloadException(195, state.name());
        }
    }

    /**
     * Reports only after more than 4096 new bytes and more than 1000 ms since the last report. For
     * example, offset 10000 with reportedOffset 5000 reports if the last report was 1500 ms ago,
     * but waits if it was 800 ms ago. Multi-part tasks add the byte delta to task.downloaded,
     * where currentByte equals offset because readBody sets it just before; other tasks pass
     * threadBean to task.resetThread.
     */
    public final void updateProgress(PartState info) {
        long currentTime = SystemClock.elapsedRealtime();
        if (info.offset - info.reportedOffset > 4096 && currentTime - info.lastReportTime > 1000) {
            if (LyricsParser.INSTANCE.matchesEither(task.mimeType, task.filePath)) {
                task.downloaded += threadBean.currentByte - info.reportedOffset;
                task.updateProgress();
            } else {
                task.resetThread(threadBean);
            }
            info.reportedOffset = info.offset;
            info.lastReportTime = currentTime;
        }
    }

    /**
     * Adds the task's headers, skipping pairs with an empty name or value. It adds getUserAgent's
     * value only when that property was not supplied, always overwrites one fixed property, adds a
     * range string when ranges apply, and adds info.etag when set.
     */
    public final void addRequestHeaders(PartState info, HttpURLConnection conn) {
        for (Pair<String, String> header : task.getHeaders()) {
            String val = header.second;
            if (!(TextUtils.isEmpty(val) || TextUtils.isEmpty(header.first))) {
                conn.addRequestProperty(header.first, val);
            }
        }
        if (conn.getRequestProperty(StringTable.resolve("")) == null) {
            conn.addRequestProperty(StringTable.resolve(""), getUserAgent());
        }
        conn.setRequestProperty(StringTable.resolve(""), StringTable.resolve(""));
        
        // Without range support, or for multi-part tasks, the whole resource is requested, so
        // offset goes back to 0 and writing starts at startPos.
        if (!task.allowRange || LyricsParser.INSTANCE.matchesEither(task.mimeType, task.filePath)) {
            info.offset = 0;
        } else {
            // The range begins at startPos plus bytes already written, so startPos 1000 and offset
            // 200 start at 1200. Only a thread that is not last appends endPos; with 3 threads,
            // index 2 leaves the end open.
            String range = StringTable.resolve("") + (info.offset + threadBean.startPos) + StringTable.resolve("");
            // The thread count comes from task.threads when present, otherwise from
            // DownloadLimits.
            int size = DownloadLimits.getThreadCount(context);
            if (task.threads != null) {
                size = task.threads.size();
            }
            if (threadBean.index < size - 1) {
                range += threadBean.endPos;
            }
            conn.addRequestProperty(StringTable.resolve(""), range);
        }
        
        // Checked after the reset above, so resumed is set only when a ranged request continues
        // from a non-zero offset.
        if (info.offset > 0) {
            info.resumed = true;
        }
        
        if (info.etag != null) {
            conn.addRequestProperty(StringTable.resolve(""), info.etag);
        }
    }

    public final boolean isDefaultMime(PartState info) {
        return UrlUtils.isDefaultValue(info.mimeType);
    }

    /**
     * Flushes unreported bytes at the end of a part: multi-part tasks add the remainder to
     * task.downloaded, other tasks pass threadBean to task.resetThread.
     */
    public final void finishPart(PartState info) {
        if (LyricsParser.INSTANCE.matchesEither(task.mimeType, task.filePath)) {
            task.downloaded += threadBean.currentByte - info.reportedOffset;
            task.updateProgress();
            return;
        }
        task.resetThread(threadBean);
    }

    /**
     * On a read failure, the current offset is first saved to the task's content row, and then
     * ensureTaskReady may throw 195. Otherwise the result is 489 for the default MIME value and
     * 495, which doDownload can retry, for all other types.
     */
    public final int readChunk(PartState info, byte[] buffer, InputStream in) throws DownloadException {
        try {
            return in.read(buffer);
        } catch (IOException e) {
            ContentValues values = new ContentValues();
            values.put(StringTable.resolve(""), info.offset);
            context.getContentResolver().update(task.getUri(), values, null, null);
            ensureTaskReady();
            if (isDefaultMime(info)) {
                throw new DownloadException(489, StringTable.resolve("") + e + StringTable.resolve(""), e);
            } else {
                throw new DownloadException(495, StringTable.resolve("") + e, e);
            }
        }
    }

    public final String getUserAgent() {
        String userAgent = task.userAgent;
        return (userAgent != null) ? userAgent : StringTable.resolve("");
    }

    public final void persistStatus(int partIndex) throws JSONException {
        task.persistStatus(partIndex);
    }

    /**
     * Copies the response into rf until end of stream. After each chunk it advances offset,
     * mirrors it into threadBean.currentByte and calls checkBeforeDownload, so a stop or cancel
     * takes effect within one buffer.
     */
    public final void readBody(RandomAccessFile rf, PartState info, InputStream in) throws DownloadException {
        // The default MIME value needs a FileStore to transform the data; without one the part
        // fails with 406.
        if (UrlUtils.isDefaultValue(info.mimeType)) {
            fileStore = FileStore.create(context, info.mimeType);
            if (fileStore == null) {
                throw new DownloadException(406,
                        StringTable.resolve("") + info.mimeType +
                                StringTable.resolve(""));
            }
        }
        // 16 KiB read buffer.
        byte[] buffer = new byte[1 << 14];
        while (true) {
            int read = readChunk(info, buffer, in);
            if (read == -1) {
                // At end of stream, remaining progress is flushed and rf is closed here;
                // download's finally block closes it again through DownloadFileUtils.
                finishPart(info);
                if (rf != null) {
                    try {
                        rf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // Marks that this attempt wrote data, which makes a later failure reset failNum to 1.
            info.wroteData = true;
            writeChunk(rf, info, buffer, read);
            info.offset += (long) read;
            threadBean.currentByte = info.offset;
            updateProgress(info);
            checkBeforeDownload(info);
        }
    }

    /**
     * Notifies the listener, then writes one chunk. For the default MIME value, the chunk first
     * goes through fileStore.transform and the transformed length replaces read. The first failure
     * is reported via onWriteRetry and retried once; a second failure throws 490 if the task
     * status is 490, otherwise 492.
     */
    public final void writeChunk(RandomAccessFile rf, PartState info, byte[] buffer, int read) throws DownloadException {
        listener.onWriteStart(task.taskId, info.filePath, read);
        boolean retry = false;
        while (true) {
            try {
                if (UrlUtils.isDefaultValue(task.mimeType)) {
                    buffer = fileStore.transform(buffer, read);
                    if (buffer == null) {
                        throw new DownloadException(492, StringTable.resolve(""));
                    }
                    read = buffer.length;
                }
                rf.length();
                rf.write(buffer, 0, read);
                return;
            } catch (Exception e) {
                if (!retry) {
                    retry = true;
                    listener.onWriteRetry(task.taskId, info.filePath, read);
                } else if (task.status != 490) {
                    throw new DownloadException(492,
                            StringTable.resolve("") + e);
                } else {
                    throw new DownloadException(490, StringTable.resolve(""));
                }
            }
        }
    }

    /**
     * Multi-part tasks only. The length header is read only when another StringTable-named header
     * is absent; otherwise it stays -1. With lyricsPath, a known, different value replaces
     * task.totalLength. Without lyricsPath, a part whose file does not exist yet adds its length
     * to the total (1000 + 500 = 1500) and sets endPos, which may be -1.
     */
    public final void checkLength(HttpURLConnection conn, String path) {
        if (LyricsParser.INSTANCE.matchesEither(task.mimeType, task.filePath)) {
            long totalLength = -1;
            if (conn.getHeaderField(StringTable.resolve("")) == null) {
                totalLength = getLongHeader(conn, StringTable.resolve(""), totalLength);
            }
            if (!TextUtils.isEmpty(task.lyricsPath)) {
                if (task.totalLength != totalLength && totalLength != -1) {
                    task.totalLength = totalLength;
                    task.saveTotal();
                }
            } else if (!new File(path).exists()) {
                if (totalLength != -1) {
                    task.totalLength += totalLength;
                    task.saveTotal();
                }
                this.threadBean.endPos = totalLength;
            }
        }
    }

    /**
     * Opens up to 7 connections, because retryCount passes values 0 to 6, before throwing 497.
     * Redirects and some recoverable responses loop to the next attempt; 200 or 206 downloads the
     * body and returns; other cases throw. offset is taken from threadBean.currentByte once,
     * before the loop.
     */
    public void fetch(PartState info) throws DownloadException {
        info.resetRetryCount();
        info.offset = threadBean.currentByte;
        while (info.retryCount++ < 7) {
            HttpURLConnection conn = null;
            try {
                // The prepare check runs on every attempt, and a non-OK state aborts with 195.
                ensureTaskReady();
                conn = (HttpURLConnection) info.url.openConnection();
                // Redirects go through this loop, so a 301 can be recorded and redirects count
                // toward the 7 attempts.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(DownloadLimits.getConnectTimeoutMillis(context));
                conn.setReadTimeout(DownloadLimits.getReadTimeoutMillis(context));
                addRequestHeaders(info, conn);
                int responseCode = conn.getResponseCode();
                httpCode = responseCode;
                switch (responseCode) {
                    case 200:
                        // A 200 whose normalized content type equals a StringTable value becomes
                        // 499, which doDownload counts but does not restart.
                        if (StringTable.resolve("").equals(normalizeMimeType(conn.getContentType()))) {
                            throw new DownloadException(499, StringTable.resolve(""));
                        }
                        checkLength(conn, info.filePath);
                        download(info, conn);
                        // Resets doDownload's restart counter after a complete body.
                        retryCount = 0;
                        return;
                    case 206:
                        checkLength(conn, info.filePath);
                        download(info, conn);
                        retryCount = 0;
                        return;
                    case 307:
                    case 301:
                    case 302:
                    case 303:
                        // The header value is resolved relative to the current URL, then spaces
                        // are replaced with a StringTable string before the next attempt.
                        String location = conn.getHeaderField(StringTable.resolve(""));
                        info.url = new URL(info.url, location);
                        String fixedLocation = info.url.toString().replace(" ", StringTable.resolve(""));
                        info.url = new URL(fixedLocation);
                        // Only a 301 updates permanentUrl.
                        if (responseCode == 301) {
                            info.permanentUrl = info.url.toString();
                        }
                        break;
                    case 403:
                        // If either of two request properties is set, the task is reset and the
                        // loop tries again; otherwise range-capable tasks get 403 and the rest get
                        // 489.
                        if (!TextUtils.isEmpty(conn.getRequestProperty(StringTable.resolve(""))) ||
                                !TextUtils.isEmpty(conn.getRequestProperty(StringTable.resolve("")))) {
                            // Retry without the headers that triggered the rejection
                            task.resetDownload();
                            break;
                        } else if (task.allowRange) {
                            throw new DownloadException(403, StringTable.resolve(""));
                        } else {
                            throw new DownloadException(489, StringTable.resolve(""));
                        }
                    case 421:
                        // An interrupted multi-part task pauses with 1001; otherwise
                        // handleResponse decides, and if it returns, the loop tries again.
                        if (LyricsParser.INSTANCE.matchesEither(task.mimeType, task.filePath) && task.interrupted) {
                            throw new DownloadException(1001, StringTable.resolve(""));
                        }
                        DownloadException.handleResponse(responseCode, conn.getResponseMessage());
                        break;
                    case 416:
                        // 416 is kept for range-capable tasks, which doDownload's finally block
                        // treats as finished; for other tasks it becomes 489.
                        if (task.allowRange) {
                            throw new DownloadException(416, StringTable.resolve(""));
                        } else {
                            throw new DownloadException(489, StringTable.resolve(""));
                        }
                    case 500:
                        throw new DownloadException(500, conn.getResponseMessage());
                    case 503:
                        // Stores the retry delay before throwing, so reportResult can pass it on.
                        parseRetryAfter(info, conn);
                        throw new DownloadException(503, conn.getResponseMessage());
                    default:
                        // Any response that handleResponse does not throw for leads to another
                        // attempt.
                        DownloadException.handleResponse(responseCode, conn.getResponseMessage());
                        break;
                }
            } catch (IOException e) {
                // Connection and read errors become 495, which doDownload may retry.
                throw new DownloadException(495, e);
            } finally {
                if (conn != null) {
                    // Disconnects after every attempt, including redirects and thrown failures.
                    conn.disconnect();
                }
            }
        }
        throw new DownloadException(497, StringTable.resolve(""));
    }

    /**
     * Copies the outcome into threadBean so that task.onThreadEnd sees status, failNum, retryAfter
     * and httpCode together.
     */
    public final void reportResult(PartState info, int status, String message, int failNum) {
        threadBean.status = status;
        threadBean.failNum = failNum;
        threadBean.retryAfter = info.retryAfter;
        threadBean.httpCode = httpCode;
        task.onThreadEnd(threadBean, message);
    }

    /**
     * Seeks the part file to startPos + offset (startPos 1000 and offset 200 seek to 1200) and
     * streams the body into it. An input failure is 495 and a file failure is 492; both streams
     * are closed in finally.
     */
    public final void download(PartState info, HttpURLConnection conn) throws DownloadException {
        InputStream in;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            throw new DownloadException(495, e);
        }
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(new File(info.filePath), StringTable.resolve(""));
            rf.seek(threadBean.startPos + info.offset);
            readBody(rf, info, in);
        } catch (FileNotFoundException e2) {
            throw new DownloadException(492, e2);
        } catch (IOException e3) {
            throw new DownloadException(492, e3);
        } finally {
            DownloadFileUtils.close(in);
            DownloadFileUtils.close(rf);
        }
    }

    /** 执行下载的任务信息 */
    public DownloadInfo taskInfo;

    /** 设置返回应答错误码 */
    public int responseCode;

    /**
     * Normalized MIME type of the last response, set by readResponseHeaders; prepareDownload
     * compares it with taskInfo.mimeType.
     */
    public String mimeType;

    /**
     * Connections opened by runSingle; it is only incremented there, and a value above 1 tells
     * prepareDownload that a redirect occurred.
     */
    public int redirectCount;

    /**
     * Info-mode constructor: task and networkHelper are null and threadBean is never assigned, so
     * only runSingle and its helpers can run.
     */
    public DownloadThread(Context context, DownloadInfo taskInfo, DownloadListener listener)
    {
        super(StringTable.resolve(""));
        this.taskInfo = taskInfo;
        this.context = context;
        this.listener = listener;
        this.task = null;
        this.networkHelper = null;
    }

    /**
     * Info-mode download. It picks a start URL and follows up to 7 connections through redirects.
     * On 200 it reads headers to settle name, type and path, and saves the body only for
     * multi-part infos without links. Every failure goes to taskInfo.onFailed with the status, the
     * last response code and the message; non-DownloadException throwables use 491.
     */
    public void runSingle()
    {
       
        try
        {
            String url = "";

            // For multi-part infos, a source URL becomes a name through LyricsParser.nameOf;
            // otherwise the first link's text is used. An empty result falls back to taskInfo.url.
            if (LyricsParser.INSTANCE.matchesEither(
                    taskInfo.mimeType, taskInfo.filePath))
            {
                if (!TextUtils.isEmpty(taskInfo.sourceUrl))
                {
                    url = LyricsParser.INSTANCE.nameOf(taskInfo.sourceUrl);
                    if (TextUtils.isEmpty(url))
                    {
                        url = "";
                    }
                }
                else if (taskInfo.links != null && taskInfo.links.size() > 0)
                {
                    url = taskInfo.links.get(0).getText();
                }
            }

            if (TextUtils.isEmpty(url))
            {
                url = taskInfo.url.toString();
            }

            // 去除url中的空格
            taskInfo.url = url = url.replace(" ", StringTable.resolve(""));
            URL location;
            try
            {
                location = new URL(url);
            }
            catch (MalformedURLException e)
            {
                throw new DownloadException(400, e);
            }
            
            do
            {
                // 防止重定向次数过多
                if (redirectCount++ >= 7)
                {
                    throw new DownloadException(497,
                            StringTable.resolve(""));
                }

                HttpURLConnection connection = null;
                try
                {
                    connection = (HttpURLConnection) location.openConnection();

                    // 禁止自动重定向，需进行内部处理
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(DownloadLimits
                            .getConnectTimeoutMillis(context));
                    connection.setReadTimeout(DownloadLimits
                            .getReadTimeoutMillis(context));

                    applyRequestHeaders(connection);

                    final int responseCode = connection.getResponseCode();
                    this.responseCode = responseCode;

                    switch (responseCode)
                    {
                        case HttpURLConnection.HTTP_OK:
                            // Any totalBytes of -1 or above reports completion to DownloadNotifier
                            // before the body is handled.
                            if ((taskInfo.totalBytes >= -1))
                            {
                                DownloadNotifier.reportCompleted(context,
                                        taskInfo.id,
                                        taskInfo.url,
                                        taskInfo.title);
                            }

                            if (LyricsParser.INSTANCE
                                    .matchesEither(
                                            taskInfo.mimeType,
                                            taskInfo.filePath))
                            {

                                // Multi-part infos with links get no body here; only those without
                                // links stream the body to filePath.
                                if (taskInfo.links == null
                                        || taskInfo.links.size() <= 0)
                                {
                                    prepareDownload(connection);
                                    saveStream(connection);
                                    taskInfo.onFileSaved();
                                }
                            }
                            else
                            {
                                // Non-multi-part infos only settle headers and path here; this
                                // method does not read their body.
                                prepareDownload(connection);
                            }

                            taskInfo.onResponseHandled();
                            return;
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case 307:
                            // Resolves the header value against the current location, removes
                            // spaces, and stores it as redirectUrl; only a 301 also replaces
                            // taskInfo.url.
                            final String location1 = connection
                                    .getHeaderField(StringTable.resolve(""));
                            // 将url中空格替换掉
                            String locationField = new URL(location, location1)
                                    .toString().replace(" ",
                                            StringTable.resolve(""));
                            location = new URL(
                                    locationField);
                            taskInfo.redirectUrl = locationField;
                            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM)
                            {
                                taskInfo.url = location
                                        .toString();
                            }
                            break;
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            // With either property set, prepareRetry runs and the loop connects
                            // again.
                            if (!TextUtils
                                    .isEmpty(connection
                                            .getRequestProperty(StringTable
                                                    .resolve("")))
                                    || !TextUtils
                                            .isEmpty(connection
                                                    .getRequestProperty(StringTable
                                                            .resolve("")))
                            )
                            {
                                taskInfo.prepareRetry();
                                break;
                            }
                            // 否则按 503 处理
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                            // The length header is stored on taskInfo before the 503 is thrown.
                            readContentLength(connection);
                            throw new DownloadException(
                                    503,
                                    connection.getResponseMessage());
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            throw new DownloadException(
                                    500,
                                    connection.getResponseMessage());
                        default:
                            // Responses that handleResponse does not throw for loop to another
                            // connection.
                            DownloadException.handleResponse(responseCode,
                                    connection.getResponseMessage());
                    }
                }
                catch (IOException e)
                {
                    // Reports the I/O message before turning it into 495.
                    DownloadNotifier.reportError(e.getMessage());
                    throw new DownloadException(495, e);
                }
                finally
                {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
            }
            while (true);
        }
        catch (DownloadException e)
        {
            int statusCode = e.getCode();
            taskInfo.onFailed(statusCode, responseCode, e.getMessage());
        }
        catch (Throwable throwable)
        {
            taskInfo.onFailed(491,
                    responseCode, throwable.getMessage());
        }
    }

    /**
     * 判断下载的网络数据生成文件
     * 
     */
    public final void prepareDownload(HttpURLConnection conn) throws DownloadException
    {
        // Headers are read first so mimeType, fileName and totalBytes are current; multi-part
        // infos stop here.
        readResponseHeaders(conn);
        if (LyricsParser.INSTANCE.matchesEither(
                taskInfo.mimeType, taskInfo.filePath))
        {
            return;
        }

        // Extension correction runs only while DownloadStore is pending, and then only if a
        // redirect led to a MIME type different from the stored one, or the file name ends with a
        // StringTable suffix.
        boolean pos = DownloadStore.getInstance(context.getApplicationContext()).isPending;
        
        if (pos && (redirectCount > 1 && !TextUtils.equals(taskInfo.mimeType, mimeType) || 
                taskInfo.fileName != null && taskInfo.fileName.endsWith(StringTable.resolve(""))))
        {
            // 按实际的 MIME 类型修正文件扩展名
            if (!TextUtils.isEmpty(mimeType))
            {
                // The extension from MimeTypeMap must be non-empty and differ from two StringTable
                // values. Text after the last separator is replaced: a separator at index 4 keeps
                // the first 5 characters and appends the extension. A name without a separator
                // gets the separator string appended first, and the stored MIME type then takes
                // the response's type.
                String extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(mimeType);
                if (extension != null
                        && extension.length() != 0
                        && !StringTable.resolve("").equals(
                                extension)
                        && !StringTable.resolve("")
                                .equals(extension))
                {
                    int index = taskInfo.fileName
                            .lastIndexOf(StringTable.resolve(""));
                    taskInfo.fileName = (index < 0 ? taskInfo.fileName + StringTable.resolve("")
                            : taskInfo.fileName.substring(0, index + 1)) + extension;
                    taskInfo.mimeType = mimeType;
                }
            }
        }

        // The response's MIME type fills in an empty stored type.
        if (TextUtils.isEmpty(taskInfo.mimeType)
                && !TextUtils.isEmpty(mimeType))
        {
            taskInfo.mimeType = mimeType;
        }
        
        // 生成保存文件路径
        taskInfo.filePath = DownloadPaths.create(context,
                taskInfo.url, taskInfo.fileName, null, null,
                taskInfo.mimeType, taskInfo.destination,
                taskInfo.totalBytes, listener);
    }

    /**
     * Reads the header as an int with default -1; a missing or negative value gives 0.
     */
    public final void readContentLength(HttpURLConnection conn)
    {
        taskInfo.contentLength = conn.getHeaderFieldInt(
                StringTable.resolve(""), -1);
        if (taskInfo.contentLength < 0)
        {
            taskInfo.contentLength = 0L;
        }
    }

    /**
     * 读入请求的数据流
     * 
     * @param conn
     *            HTTP请求连接
     */
    public final void saveStream(HttpURLConnection conn) throws DownloadException
    {
        // An input failure is 495. The body is copied with a 1 KiB buffer into a new
        // FileOutputStream on taskInfo.filePath, replacing any existing content. File errors are
        // 492, and all three streams close in finally.
        InputStream in = null;
        try
        {
            in = conn.getInputStream();
        }
        catch (IOException e)
        {
            throw new DownloadException(495, e);
        }

        BufferedInputStream bufIn = null;
        BufferedOutputStream bufOut = null;
        try
        {
            byte[] buf = new byte[1024];
            int size = -1;

            bufIn = new BufferedInputStream(in);
            bufOut = new BufferedOutputStream(new FileOutputStream(
                    taskInfo.filePath));
            while ((size = bufIn.read(buf)) != -1)
            {
                bufOut.write(buf, 0, size);
            }
        }
        catch (FileNotFoundException e)
        {
            throw new DownloadException(492, e);
        }
        catch (IOException e)
        {
            throw new DownloadException(492, e);
        }
        finally
        {
            DownloadFileUtils.close(in);
            DownloadFileUtils.close(bufIn);
            DownloadFileUtils.close(bufOut);
        }
    }

    /**
     * Same header rules as addRequestHeaders but with no range or etag: empty pairs are skipped,
     * getHeaderValue is added only when its property is unset, and one property is always
     * overwritten.
     */
    public final void applyRequestHeaders(HttpURLConnection infoConnection)
    {
        for (Pair<String, String> headerPair : taskInfo.getHeaders())
        {
            if (TextUtils.isEmpty(headerPair.second)
                    || TextUtils.isEmpty(headerPair.first))
            {
                continue;
            }
            infoConnection.addRequestProperty(
                    headerPair.first, headerPair.second);
        }

        String current = infoConnection
                .getRequestProperty(StringTable.resolve(""));

        if (current == null)
        {
            infoConnection
                    .addRequestProperty(
                            StringTable.resolve(""),
                            getHeaderValue());
        }

        infoConnection
                .setRequestProperty(StringTable.resolve(""), StringTable.resolve(""));
    }

    /**
     * Returns the task's own header value, or the default one.
     */
    public final String getHeaderValue()
    {
        String headerValue = taskInfo.headerValue;
        if (headerValue != null)
        {
            return headerValue;
        }
        else
        {
            return StringTable.resolve("");
        }
    }

    /**
     * Read any headers from the response that we care about retrieving.
     */
    public final void readResponseHeaders(HttpURLConnection conn)
    {
        // mimeType is kept on this thread, not on taskInfo; prepareDownload decides whether to
        // copy it.
        mimeType = HeaderUtils.getMimeType(conn.getContentType());

        taskInfo.responseTag = conn
                .getHeaderField(StringTable.resolve(""));
        // Length is read only when another StringTable-named header is absent, and only a positive
        // value replaces totalBytes, so 0 or -1 keeps the earlier value.
        long length = -1;
        if (conn.getHeaderField(StringTable.resolve("")) == null)
        {
            length = HeaderUtils.getContentLength(conn, StringTable.resolve(""), -1);
        }

        if (length > 0)
        {
            taskInfo.totalBytes = length;
        }

        String headerFileName = conn
                .getHeaderField(StringTable.resolve(""));
        // Without a file name, one is built from the URL, the header value and the MIME type. It
        // is stored as a file URI string under the download directory, which is created if
        // missing.
        if (TextUtils.isEmpty(taskInfo.fileName))
        {
            String fileName = FileNameBuilder.buildFileName(
                    taskInfo.url, headerFileName,
                    mimeType);
            File path = new File(DownloadFileUtils.getDownloadDir(context));
            if (!path.exists())
            {
                path.mkdirs();
            }
            taskInfo.fileName = Uri
                    .withAppendedPath(Uri.fromFile(path), fileName)
                    .toString();
        }

        String matchValue = conn
                .getHeaderField(StringTable.resolve(""));
        // A header equal to a StringTable constant sets headerMatched; any other value clears it
        // and resets currentBytes to 0.
        if (StringTable.resolve("").equals(
                matchValue))
        {
            taskInfo.headerMatched = true;
        }
        else
        {
            taskInfo.headerMatched = false;
            taskInfo.currentBytes = 0;
            if (!TextUtils.isEmpty(taskInfo.filePath))
            {
                File file = new File(taskInfo.filePath);
            }
        }

        // An unknown length (-1) is reported to DownloadNotifier.
        boolean unknownFileLength = taskInfo.totalBytes == -1;
        if (unknownFileLength)
        {
            DownloadNotifier.reportSimple(context,
                    taskInfo.id,
                    taskInfo.url,
                    taskInfo.title);

        }
    }

    /**
     * Mutable state for one task-mode download, shared by fetch, addRequestHeaders, readBody,
     * writeChunk and updateProgress; doDownload fills in url, not the constructor.
     */
    public static class PartState {
        public boolean resumed;
        public int retryAfter = 0;
        public String etag;
        /**
         * Last permanent URI for this download.
         */
        public String permanentUrl;
        public String mimeType;
        public URL url;
        public String filePath;
        /**
         * Set when any byte of this attempt is written; doDownload uses it to reset failNum.
         */
        public boolean wroteData = false;
        /**
         * Bytes written in this part, relative to threadBean.startPos.
         */
        public long offset = 0;
        /**
         * Value of offset at the last progress report; updateProgress and finishPart report the
         * difference.
         */
        public long reportedOffset = 0;
        public long lastReportTime = 0;
        /**
         * Network type when the attempt began; it stays 1 unless doDownload finds live network
         * info.
         */
        public int networkType = 1;
        /**
         * Attempt counter for fetch's 7-connection loop.
         */
        public int retryCount;

        /**
         * Takes the task's normalized MIME type and file path, and starts at the thread's saved
         * byte position.
         */
        public PartState(DownloadTask task, SingleThreadBean threadBean) {
            this.mimeType = normalizeMimeType(task.mimeType);
            String url = task.backupUrl;
            this.filePath = task.filePath;
            this.offset = threadBean.currentByte;
        }

        public void resetRetryCount() {
            retryCount = 0;
        }
    }
}
