/*
 * Queues analytics event records on a dedicated handler thread, saves them to a list store on disk
 * and uploads them in batches of up to 100. Callers post messages through enqueueItem, countKey,
 * enqueueDelayed and the schedule methods, and handleMessage routes each known code to one method,
 * so that work runs one message at a time on the looper thread. A flush merges pending records
 * with the stored list, splits them into batches and passes them to uploadAll, which uploads on a
 * pool thread while the flushing flag is set. Failed batches go to buffer and are written back to
 * disk soon after. A separate timer loop adds elapsed time into UploadStats.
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

import org.alex.analytics.Alex;

import app.upload.UploadListener;
import app.upload.UploadTask;
import app.upload.UploadWorker;

import app.core.StringTable;
import app.core.util.Bootstrap;
import app.core.util.TimeChecks;
import app.core.util.ListStore;
import tracker.core.analytics.util.Reporter;
import app.core.util.UploadStats;
import app.executor2.AnalyticsEngine;
import app.executor2.ThreadPools;
import app.analytics.lifecycle.ActivityLifecycleTracker;
import app.analytics.lifecycle.AnalyticsBootstrap;
import app.analytics.lifecycle.EventDispatcher;
import app.analytics.lifecycle.ReflectiveChannel;
import app.analytics.lifecycle.StatsCounter;
import app.config.core.AppContext;
import app.network.info.NetworkUtils;
import app.net.SettingsStore;
import tracker.request.BatchBuilder;
import app.batch.UploadResult;

public abstract class UploadHandler extends ThreadedBatchTask {
    // Broadcasts the engine listens to: screen on, screen off, connectivity change.
    public static final String ACTION_A = android.content.Intent.ACTION_SCREEN_ON;
    public static final String ACTION_B = android.content.Intent.ACTION_SCREEN_OFF;
    public static final String ACTION_C = android.net.ConnectivityManager.CONNECTIVITY_ACTION;

    /**
     * Time the accumulateTime loop was last rescheduled, set by scheduleNext; it is static, so
     * every instance shares it.
     */
    public static long lastFlushTime;
    /**
     * Records received but not yet saved or flushed; handleItem caps it at 1000 entries, and
     * savePending or flushBundle empties it.
     */
    public final List<EventRecord> pending = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * Batches built by flushBundle; uploadAll copies and clears it, but if an upload is already
     * running the batches stay here until the next flush.
     */
    public final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList<List<EventRecord>>());
    /**
     * Records from failed batches, filled on a pool thread by the uploadAll callback and written
     * to disk on the looper thread by saveBuffer, hence the synchronized list.
     */
    public final List<EventRecord> buffer = Collections.synchronizedList(new ArrayList<EventRecord>());
    public Handler handler;
    /**
     * Set at the start of uploadAll and cleared only when its callback reports; handleItem and
     * dispatchDelayed schedule no flush while it is set.
     */
    public AtomicBoolean flushing = new AtomicBoolean(false);
    /**
     * Bundle keys for the record, its flush behavior ordinal and the tag carried by delayed
     * dispatch messages.
     */
    public final String itemKey = StringTable.resolve("");
    public final String indexKey = StringTable.resolve("");
    public final String stringKey = StringTable.resolve("");

    public UploadHandler() {
        // getLooper is only valid once the thread runs, so start must come first; every handler
        // message then runs on this one thread.
        ShadowHandlerThread thread = new ShadowHandlerThread(threadName(), StringTable.resolve(""));
        ShadowThread.setThreadName(thread, StringTable.resolve(""));
        thread.start();
        Looper looper = thread.getLooper();
        createHandler(looper);
        StatsCounter.load(AppContext.getContext(), looper);
    }

    public final void createHandler(final Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Codes 2, 3, 5, 10 and 11 are debounced by their senders, which remove any queued
                // copy before posting; codes 1, 12 and 15 are queued as sent.
                switch (msg.what) {
                    case 1:
                        handleItem(msg);
                        break;
                    case 2:
                        savePending();
                        break;
                    case 3:
                        // A flush message is dropped unless the engine reports forced mode, and
                        // the records stay pending or on disk.
                        if (!AnalyticsEngine.getInstance().isForced()) {
                            return;
                        }
                        flushBundle(msg.getData());
                        break;
                    case 5:
                        resetSessionFlag();
                        break;
                    case 10:
                        saveBuffer();
                        break;
                    case 11:
                        dispatchDelayed(msg);
                        break;
                    case 12:
                        countStat(msg.getData());
                        break;
                    case 15:
                        accumulateTime();
                        break;
                }
            }
        };
    }

    public final void handleItem(Message msg) {
        Bundle data = msg.getData();
        EventRecord record = (EventRecord) data.getSerializable(itemKey);
        int index = msg.getData().getInt(indexKey);
        if (record != null) {
            // Drops the oldest record first, so a full list stays at 1000: with 1000 queued, the
            // entry at index 0 goes and the new one is appended.
            if (pending.size() >= 1000) {
                pending.remove(0);
            }
            pending.add(record);
        }
        // Before initialization, or without an engine, the record only waits in pending for a
        // later save or flush.
        if (!AnalyticsBootstrap.isNotInitialized(StringTable.resolve("")) && AnalyticsEngine.getInstance() != null) {
            // AUTO asks for a flush 500 ms later when the network is up; offline, or for any other
            // behavior, the list is saved after one second. While an upload runs nothing is
            // scheduled.
            if (index == Alex.FlushBehavior.AUTO.ordinal()) {
                if (flushing.get()) {
                    return;
                }
                if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    dispatch(StringTable.resolve(""));
                    return;
                }
            } else if (flushing.get()) {
                return;
            }
            scheduleSave();
        }
    }

    /**
     * Only posts a message, so the record and its behavior ordinal reach handleItem on the looper
     * thread.
     */
    public final void enqueueItem(EventRecord record, int behavior) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable(itemKey, record);
        bundle.putInt(indexKey, behavior);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public final void countKey(String key) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), key);
        msg.what = 12;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Runs for code 11 with the tag from enqueueDelayed; offline, the pending list is saved
     * instead.
     */
    public final void dispatchDelayed(Message msg) {
        if (!flushing.get()) {
            if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                dispatch(msg.getData().getString(stringKey));
            } else {
                scheduleSave();
            }
        }
    }

    public final void countStat(Bundle bundle) {
        StatsCounter.increment(bundle.getString(StringTable.resolve("")));
    }

    /**
     * Replaces any queued delayed dispatch, so only the last tag and delay take effect.
     */
    public void enqueueDelayed(String tag, long delay) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        handler.removeMessages(11);
        Bundle bundle = new Bundle();
        bundle.putString(stringKey, tag);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Restarts a 300000 ms (five-minute) timer after which the session flag is reset;
     * cancelTimeout stops it.
     */
    public void scheduleTimeout() {
        handler.removeMessages(5);
        Message msg = handler.obtainMessage();
        msg.what = 5;
        handler.sendMessageDelayed(msg, 300000L);
    }

    public void cancelTimeout() {
        handler.removeMessages(5);
    }

    /**
     * The buffer is cleared only when the write succeeds, so after a failed write the records wait
     * for the next attempt.
     */
    public final void saveBuffer() {
        if (ListStore.saveListL(buffer, getPath())) {
            buffer.clear();
        }
    }

    public final void accumulateTime() {
        // Only gaps above 0 and under 600000 ms count: a 15000 ms gap with a saved total of 45000
        // stores 60000 and reports both numbers. Other gaps are ignored, but the loop is still
        // rescheduled.
        long duration = System.currentTimeMillis() - lastFlushTime;
        if (duration > 0 && duration < 600000) {
            long total = UploadStats.getSavedTime();
            UploadStats.saveTime(duration + total);
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
            bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
            bundle.putInt(StringTable.resolve(""), SettingsStore.getStatusCode());
            bundle.putLong(StringTable.resolve(""), duration);
            bundle.putLong(StringTable.resolve(""), total + duration);
            EventDispatcher.getChannel().sendEvent(67301493, bundle);
        }
        scheduleNext();
    }

    public void scheduleNext() {
        lastFlushTime = System.currentTimeMillis();
        long total = UploadStats.getSavedTime();
        // The tick interval grows with the saved total: 15 s while the first TimeChecks test
        // holds, 60 s while the second holds, otherwise 300 s.
        if (TimeChecks.isWithin1Minute(total)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 15000L);
        } else if (TimeChecks.isWithin5Minutes(total)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 60000L);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(15), 300000L);
        }
    }

    /**
     * Each new request pushes the save one second out, so a burst of items leads to one write.
     */
    public final void scheduleSave() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.removeMessages(2);
        handler.sendMessageDelayed(msg, 1000L);
    }

    public final void flushCountersIfDue() {
        long diff = System.currentTimeMillis() - UploadStats.getLastSavedTime();
        // A saved time later than now also triggers the scheduled flush, as does a gap over ten
        // minutes.
        if (diff > 600000 || diff < 0) {
            StatsCounter.flushScheduled();
        }
    }

    public final void resetSessionFlag() {
        ActivityLifecycleTracker.resetSessionFlag();
    }

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public final void scheduleRetry() {
        Message msg = handler.obtainMessage();
        msg.what = 10;
        handler.removeMessages(10);
        // Retry here means writing the failed records to disk 200 ms later through saveBuffer, not
        // uploading them again.
        handler.sendMessageDelayed(msg, 200L);
    }

    public final void dispatch(String tag) {
        handler.removeMessages(3);
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 500L);
    }

    public final void savePending() {
        // Written to getPath(), the same store flushBundle reloads; pending is kept if the write
        // fails.
        if (ListStore.saveListL(pending, getPath())) {
            pending.clear();
        }
    }

    public final void flushBundle(Bundle bundle) {
        if (bundle != null) {
            List<EventRecord> all = new ArrayList<>();
            all.addAll(pending);
            // Pending records come first, then the stored ones, and batches follow that merged
            // order.
            all.addAll(ListStore.loadListL(getPath()));
            // split the collected records into batches of at most 100
            int listIndex = Double.valueOf(Math.ceil((all.size() * 1.0) / 100.0)).intValue();
            for (int i = 0; i < listIndex; i++) {
                int index = i + 1;
                List<EventRecord> entry;
                if (index == listIndex) {
                    entry = new ArrayList<>();
                    int count = all.size();
                    for (int j = i * 100; j < count; j++) {
                        entry.add(all.get(j));
                    }
                } else {
                    entry = new ArrayList<>();
                    int j = index * 100;
                    for (int k = i * 100; k < j; k++) {
                        entry.add(all.get(k));
                    }
                }
                batches.add(entry);
            }
            all.clear();
            // Cleared even though the upload may fail, because records of failed batches come back
            // through buffer.
            pending.clear();
            if (batches != null && batches.size() > 0) {
                uploadAll(batches, AnalyticsEngine.getInstance().getConfig2(), getMaxRetries());
            }
        }
    }

    public void uploadAll(final List<List<EventRecord>> all, final ReflectiveChannel channel, final int retryCount) {
        // A second flush while one runs only sends event 32; its batches stay in the shared list.
        if (flushing.get()) {
            EventDispatcher.sendEvent(32);
            return;
        }
        flushing.set(true);
        // the upload takes the batches collected so far; batches added meanwhile wait for the next flush
        final List<List<EventRecord>> items = new ArrayList<>(all);
        all.clear();
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Starts from the last batch, the one that may be partial, and works down to index
                // 0.
                uploadBatch(items, items.size() - 1, channel, retryCount, new BatchCallback() {
                    @Override
                    public void onResult(int result, int index) {
                        if (result == 0) {
                            items.clear();
                            flushing.set(false);
                        } else {
                            // keep the batches that were not uploaded for a later retry
                            for (int i = 0; i <= index; ++i) {
                                // Indices 0 to index are the failed batch plus those never tried,
                                // since uploads go downward; with 3 batches failing at index 1,
                                // batches 0 and 1 are kept.
                                buffer.addAll(items.get(i));
                            }
                            items.clear();
                            flushing.set(false);
                            // Posts code 10 so saveBuffer writes these records to the store the
                            // next flush reads.
                            scheduleRetry();
                        }
                    }
                });
            }
        });
    }

    // Uploads batches from the given index down to 0, stopping at the first failure.
    public final void uploadBatch(final List<List<EventRecord>> all, final int index, final ReflectiveChannel channel, final int retries, final BatchCallback callback) {
        List<EventRecord> batch = all.get(index);
        if (batch != null && batch.size() > 0) {
            // Each batch is sent as its own task tagged with the device's unique id; result.code 0
            // counts as success, any other code as failure.
            UploadTask task = new UploadTask(batch, null, Bootstrap.uniqueId(AppContext.getContext()), 0);
            Context context = AppContext.getContext();
            UploadWorker worker = new UploadWorker(context, channel, task, retries);
            UploadResult result = new BatchBuilder<>(context, worker, new UploadListener(context, task), false, null, StringTable.resolve("")).build();
            boolean success = result.code == 0;
            Reporter.record(result.code, worker.getResult());
            // On failure the code is sent with event 5 and the callback gets this index; success
            // at index 0 gives the callback 0 and 0.
            if (!success) {
                Bundle bundle = new Bundle();
                bundle.putInt(StringTable.resolve(""), result.code);
                EventDispatcher.sendEvent(5, bundle);
            } else if (index > 0) {
                // The callback is passed down so only the final step reports, once for the whole
                // run.
                uploadBatch(all, index - 1, channel, retries, callback);
                return;
            }
            callback.onResult(result.code, index);
        }
    }

    /**
     * Receives the last result code and the batch index where the upload stopped.
     */
    public interface BatchCallback {
        void onResult(int result, int index);
    }
}
