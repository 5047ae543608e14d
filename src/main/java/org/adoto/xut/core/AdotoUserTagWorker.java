package org.adoto.xut.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.task.scheduling.UserTagTask;

/** Runs the user-tag task for WorkManager; a failed run is retried with the request's backoff. */
public class AdotoUserTagWorker extends Worker {
    public AdotoUserTagWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return new UserTagTask(getInputData()).execute() ? Result.success() : Result.retry();
    }

    /** The same task, run on a handler when the delay is too short for WorkManager. */
    public static class TagRunnable implements Runnable {
        public final String name;
        public final Data data;

        public TagRunnable(String name, Data data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public void run() {
            new UserTagTask(data).execute();
        }
    }
}
