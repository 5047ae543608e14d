/*
 * Runs submitted runnables through one shared instance. execute appends each runnable to a linked
 * queue and starts a ShadowThread running a WorkerTask only when no worker is recorded. The static
 * accessors give code outside the class the queue and a way to reset the worker.
 */
package com.alipay.apmobilesecuritysdk.storage;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.LinkedList;

// Queues runnables and starts a worker thread to run them when none is active.
public final class SerialExecutor
{
    /**
     * Created once in the static initializer; getInstance hands this same object to every caller.
     */
    public static SerialExecutor instance;
    /**
     * Non-null from the moment execute starts a thread until clearWorker resets it; execute reads
     * and writes it under the instance lock.
     */
    public Thread worker;
    public LinkedList<Runnable> tasks;
    
    static {
        SerialExecutor.instance = new SerialExecutor();
    }
    
    public SerialExecutor() {
        this.worker = null;
        this.tasks = new LinkedList<Runnable>();
    }
    
    public static SerialExecutor getInstance() {
        return SerialExecutor.instance;
    }
    
    /**
     * Returns the live queue, not a copy, so anything taken from it removes what execute added.
     */
    public static LinkedList getTasks(final SerialExecutor executor) {
        return executor.tasks;
    }
    
    /**
     * Resets the worker so the next execute starts a fresh thread; it takes no lock and always
     * returns null.
     */
    public static Thread clearWorker(final SerialExecutor executor) {
        executor.worker = null;
        return null;
    }
    
    /**
     * Synchronized so that two concurrent calls cannot both see a null worker and start two
     * threads.
     */
    public final synchronized void execute(final Runnable runnable) {
        this.tasks.add(runnable);
        if (this.worker == null) {
            final Thread thread = new ShadowThread(new WorkerTask(this), "\u200bcom.alipay.apmobilesecuritysdk.f.b");
            this.worker = thread;
            ShadowThread.setThreadName(thread, "\u200bcom.alipay.apmobilesecuritysdk.f.b");
            thread.start();
        }
    }
}
