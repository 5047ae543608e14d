/*
 * Schedules a user-tag run after a delay, using a background handler for delays under 15 minutes
 * and WorkManager for longer ones. The handler is static state bound to the looper of
 * ThreadManager's handler thread. Each short schedule discards whatever that handler already had
 * queued. Long schedules cancel and then enqueue unique work, and failures are reported as an
 * event instead of being thrown.
 */
package app.task.scheduling;

import android.os.Bundle;
import android.os.Handler;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.adoto.xut.core.AdotoUserTagWorker;

import app.config.core.AppContext;
import app.thread.ThreadManager;
import app.core.usertag.report.EventReporter;

import app.core.StringTable;

public class WorkScheduler {
    public static Handler handler;

    static {
        handler = new Handler(ThreadManager.getHandlerThread().getLooper());
    }

    // Short delays run on the handler; longer ones go through WorkManager.
    public static void schedule(Data inputData, long duration) {
        // 900000 ms is 15 × 60 × 1000, so 600000 goes to the handler and exactly 900000 goes to
        // WorkManager.
        if (duration < 900000) {// 15min
            // The null token removes every pending post on this handler, so at most one short run
            // stays queued.
            handler.removeCallbacksAndMessages(null);
            AdotoUserTagWorker.TagRunnable runnable = new AdotoUserTagWorker.TagRunnable(StringTable.resolve(""), inputData);
            handler.postDelayed(runnable, duration);
        } else {
            Constraints constraints =
                    new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .setRequiresBatteryNotLow(false)
                            .setRequiresCharging(false)
                            .setRequiresStorageNotLow(false)
                            .build();
            try {
                // enqueueUniqueWork with KEEP drops a new request while unfinished work of that
                // name exists, so cancelling first lets the new delay apply.
                WorkManager.getInstance(AppContext.getContext()).cancelUniqueWork(StringTable.resolve(""));
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AdotoUserTagWorker.class).setInputData(inputData)
                        .setConstraints(constraints)
                        .setInitialDelay(duration, TimeUnit.MILLISECONDS)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                        .build();
                WorkManager.getInstance(AppContext.getContext()).enqueueUniqueWork(StringTable.resolve(""), ExistingWorkPolicy.KEEP, request);
            } catch (Exception e) {
                Bundle bundle = new Bundle();
                bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
                bundle.putString(StringTable.resolve(""), e.getMessage());
                EventReporter.logEvent(84037493, bundle, true);
            }
        }
    }
}
