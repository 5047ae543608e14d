package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** A background task, and work to run once it is done. */
public final class BackgroundTask<T> {
    private static final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    private final CountDownLatch done = new CountDownLatch(1);
    private T result;
    private Throwable error;

    public static <T> BackgroundTask<T> submit(final Callable<T> callable) {
        final BackgroundTask<T> task = new BackgroundTask<>();
        background.execute(() -> task.run(callable));
        return task;
    }

    /** A task that finishes after {@code delayMs}. */
    public static BackgroundTask<Void> timeout(long delayMs) {
        final BackgroundTask<Void> task = new BackgroundTask<>();
        timer.schedule(() -> task.finish(null, null), delayMs, TimeUnit.MILLISECONDS);
        return task;
    }

    public <R> BackgroundTask<R> then(final Callback<R, BackgroundTask<T>> callback) {
        final BackgroundTask<R> next = new BackgroundTask<>();
        background.execute(() -> {
            try {
                done.await();
            } catch (InterruptedException e) {
                next.finish(null, e);
                return;
            }
            next.run(() -> callback.onResult(BackgroundTask.this));
        });
        return next;
    }

    private void run(Callable<T> callable) {
        try {
            finish(callable.call(), null);
        } catch (Throwable t) {
            finish(null, t);
        }
    }

    private void finish(T value, Throwable t) {
        result = value;
        error = t;
        done.countDown();
    }
}
