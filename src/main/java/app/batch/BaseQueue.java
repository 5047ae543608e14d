package app.batch;

import data.event.model.EventRecord;

import app.core.StringTable;
import app.core.util.FilePrefix;

/** An event queue of the SDK, as the engine (executor2.AnalyticsEngine) drives it; its file and thread follow its type. */
public abstract class BaseQueue extends UploadHandler {
    @Override
    public String getPath() {
        return FilePrefix.getPathPrefix() + StringTable.resolve("") + getType();
    }

    @Override
    public String getName() {
        return StringTable.resolve("") + getType();
    }

    // Counts a key in the SDK's counters.
    public void enqueue(String key) {
        countKey(key);
    }

    public void enqueue(Runnable task) {
        post(task);
    }

    public void dispatch(EventRecord record, int behavior) {
        enqueueItem(record, behavior);
    }

    // Sends the counters as events when their last flush is older than ten minutes.
    public void flush() {
        flushCountersIfDue();
    }

    // Starts timing the time in the foreground.
    public void cancel() {
        scheduleNext();
    }

    public void stop() {
        handler.removeMessages(15);
    }
}
