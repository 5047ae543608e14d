package com.alipay.apmobilesecuritysdk.storage;

import java.util.LinkedList;

// Runs the executor's queued runnables one after another; ends, clearing the worker, when the queue is empty.
public final class WorkerTask implements Runnable {
    public final SerialExecutor executor;

    public WorkerTask(SerialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        while (true) {
            Runnable next;
            synchronized (executor) {
                LinkedList tasks = SerialExecutor.getTasks(executor);
                if (tasks.isEmpty()) {
                    SerialExecutor.clearWorker(executor);
                    return;
                }
                next = (Runnable) tasks.removeFirst();
            }
            try {
                next.run();
            } catch (Exception ignored) {
            }
        }
    }
}
