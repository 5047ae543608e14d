/*
 * Queues event records on a dedicated handler thread, saves them to the subclass's storage path
 * while offline, and uploads them in segments of 100 while online. Messages posted to the handler
 * are routed to handleItem, dispatch, checkExpiry, scheduleRetry and scheduleTimeout, and most
 * senders first remove pending messages of the same kind, so a burst of calls collapses into one
 * delayed run. A flush merges pending with the stored list, splits the result into batches and
 * hands them to uploadAll, which sends them on a pool thread while flushing is true. Records from
 * failed batches move to backlog and are written back to the same path, where the next flush loads
 * them again.
 */
package app.batch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import data.event.model.EventRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.executor2.AnalyticsEngine;
import app.executor2.ThreadPools;
import app.upload.UploadListener;
import app.upload.UploadTask;
import app.upload.UploadWorker;
import app.core.StringTable;
import app.analytics.lifecycle.AnalyticsBootstrap;
import app.analytics.lifecycle.EventDispatcher;
import app.analytics.lifecycle.ReflectiveChannel;
import app.core.util.ListStore;
import tracker.core.analytics.util.Reporter;
import app.config.core.AppContext;
import app.network.info.NetworkUtils;
import tracker.request.BatchBuilder;

/**
 * 核心上报批处理逻辑
 */

public abstract class BatchUploader extends BatchTask {
    /**
     * Codes routed by createHandler: 1 runs handleItem, 2 saves pending, 3 runs a flush, 10 saves
     * backlog, 11 runs dispatch.
     */
    private static final int MSG_ENQUEUE = 11;
    private static final int WHAT_BATCH_THRESHOLD = 2;
    private static final int MSG_SAVE = 10;
    private static final int WHAT_ITEM_READY = 1;
    private static final int WHAT_BATCH_TIMEOUT = 3;
    
    /**
     * Records received but not yet uploaded or saved; handleItem caps its size by dropping the
     * oldest entry.
     */
    public final List<EventRecord> pending = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * Segments built by scheduleTimeout on the handler thread and read by the pool thread in
     * uploadAll; cleared when the upload chain reports back.
     */
    public final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList<List<EventRecord>>());
    /**
     * Records from batches that were not uploaded, kept until scheduleRetry saves them to
     * getPath().
     */
    public final List<EventRecord> backlog = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * True while an upload chain runs; dispatch and handleItem then schedule nothing, and
     * uploadAll refuses to start a second chain.
     */
    public final AtomicBoolean flushing = new AtomicBoolean(false);
    public Handler handler;
    /**
     * Bundle keys: recordKey carries the record read by handleItem, and textKey carries the string
     * that enqueueDelayed writes and dispatch reads.
     */
    public final String recordKey = StringTable.resolve("");
    public final String textKey = StringTable.resolve("");

    public BatchUploader() {
        // The thread is started before its looper is requested, so the handler can be built on it;
        // all message handling then runs one message at a time on this thread.
        ShadowHandlerThread t = new ShadowHandlerThread(getName(), StringTable.resolve(""));
        ShadowThread.setThreadName(t, StringTable.resolve(""));
        t.start();
        createHandler(t.getLooper());
    }

    /**
     * Posts MSG_SAVE 200 ms out, replacing any pending one, so scheduleRetry saves backlog;
     * uploadAll calls this after a failed upload.
     */
    public final void cancelTimeout() {
        Message message = handler.obtainMessage();
        message.what = MSG_SAVE;
        handler.removeMessages(MSG_SAVE);
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Runs for MSG_ENQUEUE and does nothing while a flush is running. When online and the string
     * is present, it starts the 500 ms flush countdown; when offline, pending is saved one second
     * later.
     */
    public final void dispatch(Message msg) {
        if (!flushing.get()) {
            if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                String url = msg.getData().getString(textKey);
                if (url != null) {
                    enqueueString(url);
                }
            } else {
                scheduleNext();
            }
        }
    }

    /**
     * Flush step: pending plus the stored records are split into ceil(n/100) segments, with the
     * remainder in the last one. For example, 250 records give 0–99, 100–199 and 200–249.
     */
    public final void scheduleTimeout() {
        List<EventRecord> pendingRecords = new ArrayList<EventRecord>();
        pendingRecords.addAll(pending);
        List<EventRecord> sharedStore = ListStore.loadListL(getPath());
        pendingRecords.addAll(sharedStore);
        int segmentSize = 100;
        int segmentCount = Double.valueOf(Math.ceil(pendingRecords.size() * 1.0 / segmentSize)).intValue();
        
        for (int i = 0; i < segmentCount; ++i) {
            if (i + 1 == segmentCount) {
                List<EventRecord> lastSegment = new ArrayList<EventRecord>();
                for (int j = i * segmentSize; j < pendingRecords.size(); ++j) {
                    lastSegment.add(pendingRecords.get(j));
                }
                batches.add(lastSegment);
            } else {
                List<EventRecord> fullSegment = new ArrayList<EventRecord>();
                for (int j = i * segmentSize; j < (i + 1) * segmentSize; ++j) {
                    fullSegment.add(pendingRecords.get(j));
                }
                batches.add(fullSegment);
            }
        }
        
        // Both lists are cleared after segmenting, whatever the upload later does, so records
        // survive only in batches and, on failure, in backlog.
        pendingRecords.clear();
        pending.clear();
        
        // With no records, segmentCount is 0, no segment is added and no upload starts.
        if (batches != null && batches.size() > 0) {
            uploadAll(batches, AnalyticsEngine.getInstance().getConfig2(), getType());
        }
    }

    /**
     * Saves pending to the storage path and clears it only when the save reports success, so after
     * a failed write the records stay in memory for the next attempt.
     */
    public final void checkExpiry() {
        if (ListStore.saveListL(pending, getPath())) {
            pending.clear();
        }
    }

    /**
     * Posts WHAT_BATCH_THRESHOLD one second out, replacing any pending one, so pending is saved
     * rather than uploaded while offline.
     */
    public final void scheduleNext() {
        Message message = handler.obtainMessage();
        message.what = WHAT_BATCH_THRESHOLD;
        handler.removeMessages(WHAT_BATCH_THRESHOLD);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Applies the same save-then-clear rule as checkExpiry to backlog.
     */
    public final void scheduleRetry() {
        if (ListStore.saveListL(backlog, getPath())) {
            backlog.clear();
        }
    }

    public abstract String scheduleUpload();

    public final void createHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_ITEM_READY:
                        handleItem(msg);
                        break;
                    case WHAT_BATCH_THRESHOLD:
                        checkExpiry();
                        break;
                    case WHAT_BATCH_TIMEOUT:
                        scheduleTimeout();
                        break;
                    case MSG_ENQUEUE:
                        dispatch(msg);
                        break;
                    case MSG_SAVE:
                        scheduleRetry();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The record is appended after the oldest entry is dropped whenever pending already holds more
     * than 800, so the list peaks at 801.
     */
    public final void handleItem(Message msg) {
        EventRecord record = (EventRecord) msg.getData().getSerializable(recordKey);
        
        if (record != null) {
            if (pending.size() > 800) {
                pending.remove(0);
            }
            pending.add(record);
        }
        
        // Acts only when the bootstrap check, the engine and the flushing flag all allow it;
        // connectivity then decides between a flush in 500 ms and a save in one second.
        if (!AnalyticsBootstrap.isNotInitialized(StringTable.resolve("")) && 
                AnalyticsEngine.getInstance() != null && !flushing.get()) {
            if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                enqueueString(StringTable.resolve(""));
            } else {
                scheduleNext();
            }
        }
    }

    public final void enqueueString(String url) {
        // Restarting the 500 ms countdown on each call means that several calls within 500 ms
        // produce a single scheduleTimeout.
        handler.removeMessages(WHAT_BATCH_TIMEOUT);
        Message fallbackMsg = handler.obtainMessage();
        fallbackMsg.what = WHAT_BATCH_TIMEOUT;
        handler.sendMessageDelayed(fallbackMsg, 500);
    }

    /**
     * Posts the string in a delayed message; once handled with the network connected, a flush is scheduled.
     */
    public void enqueueDelayed(String url, long delayMs) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_ENQUEUE;
        // Removing any earlier MSG_ENQUEUE means only the most recent call's string is delivered.
        handler.removeMessages(MSG_ENQUEUE);

        Bundle data = new Bundle();
        data.putString(textKey, url);
        msg.setData(data);
        handler.sendMessageDelayed(msg, delayMs);
    }

    // Uploads from the given index backwards and stops at the first failed batch.
    public final void uploadBatch(final List<List<EventRecord>> batches, final int index,
                              final ReflectiveChannel channel, final int type,
                              final BatchCallback callback) {
        List<EventRecord> batch = batches.get(index);
        if (batch != null && batch.size() > 0) {
            Context context = AppContext.getContext();
            UploadWorker params = new UploadWorker(context, channel, new UploadTask(batch, scheduleUpload(), "", 1), type);
            boolean fromCache = false;
            UploadResult response = new BatchBuilder<>(
                    context, params, new UploadListener(context, params.task),
                    fromCache, null, StringTable.resolve("")).build();
            // A result code of 0 counts as success; any other code is reported as event 4 and
            // passed to the callback.
            int suspendTime = response.code;
            boolean successful = response.code == 0;
            
            Reporter.record(response.code, params.buildUploadUrl());
            
            if (!successful) {
                Bundle data = new Bundle();
                data.putInt(StringTable.resolve(""), response.code);
                EventDispatcher.sendEvent(4, data);
            } else if (index > 0) {
                uploadBatch(batches, index - 1, channel, type, callback);
                return;
            }
            
            callback.onBatchDone(suspendTime, index);
        }
    }

    public void uploadAll(final List<List<EventRecord>> batches, final ReflectiveChannel channel, final int type) {
        // A flush already in progress only triggers event 33; otherwise the flag is set before the
        // pool thread starts with the highest index.
        if (flushing.get()) {
            EventDispatcher.sendEvent(33);
        } else {
            flushing.set(true);
            ThreadPools.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    uploadBatch(batches, batches.size() - 1, channel, type, new BatchCallback() {
                        @Override
                        public void onBatchDone(int code, int index) {
                            if (code == 0) {
                                batches.clear();
                                flushing.set(false);
                            } else {
                                // Batches 0 through index were not uploaded, the failed one
                                // included, so they move to backlog; in the example above these
                                // are batches 0 and 1, saved by cancelTimeout 200 ms later.
                                for (int i = 0; i <= index; i++) {
                                    backlog.addAll(batches.get(i));
                                }
                                batches.clear();
                                flushing.set(false);
                                cancelTimeout();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives the last result code and the index where the chain stopped.
     */
    public interface BatchCallback {
        void onBatchDone(int code, int index);
    }
}
