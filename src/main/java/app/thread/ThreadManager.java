/*
 * Lazily creates one shared manager that owns a bounded thread pool for background tasks and one
 * started HandlerThread. Tasks go in through submitTask, and getHandlerThread exposes the looper
 * thread, creating the manager on first use.
 */
package app.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.StringTable;

public final class ThreadManager {
    public static volatile ThreadManager INSTANCE = null;
    public ThreadPoolExecutor mExecutor = null;
    public BlockingQueue<Runnable> mWorkQueue  = null;

    public static HandlerThread getHandlerThread() {
        return ThreadManager.getInstance().mHandlerThread;
    }

    public HandlerThread mHandlerThread = null;
    public static ThreadManager getInstance() {
        // Double-checked locking: because INSTANCE is volatile, a thread that sees it non-null
        // also sees the fields the constructor set.
        if (INSTANCE == null) {
            synchronized (ThreadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThreadManager();
                }
            }
        }
        return INSTANCE;
    }

    public ThreadManager() {
        mWorkQueue = new LinkedBlockingQueue<Runnable>(8);
        // Under standard pool rules, five core threads run tasks first, the next eight tasks wait
        // in the queue, and only then do extra threads start, up to sixteen; with all sixteen busy
        // and the queue full, a further task is rejected.
        mExecutor = new ShadowThreadPoolExecutor(5, 16, 30, TimeUnit.SECONDS, mWorkQueue,
                new NamedThreadFactory(StringTable.resolve(""), Process.THREAD_PRIORITY_BACKGROUND), StringTable.resolve(""), true);
        mHandlerThread = new ShadowHandlerThread(StringTable.resolve(""), StringTable.resolve(""));
        ShadowThread.setThreadName(mHandlerThread, StringTable.resolve(""));
        mHandlerThread.start();
    }
    public Future<?> submitTask(Runnable task) {
        try {
            return mExecutor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
    }
}
