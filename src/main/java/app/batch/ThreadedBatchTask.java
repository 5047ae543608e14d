package app.batch;

/** A batch task that runs on a thread of its own and uploads with its type as the retry count. */
public abstract class ThreadedBatchTask extends BatchTask {
    public String threadName() {
        return getName();
    }

    public int getMaxRetries() {
        return getType();
    }
}
