/*
 * Records each activity's lifecycle events as "class name + separator + event" strings in a
 * fixed-size ring buffer shared by every instance through static fields, and writes them out
 * oldest-first into the crash store when a crash is collected. The constructor registers the
 * instance for lifecycle callbacks, so events are only recorded after it runs. appendLog and
 * dumpLogs both hold the same lock, so a dump never sees a half-written slot or a moving index.
 * Separately, the most recently created activity is held weakly so onCrashHandled can finish it
 * without keeping it from being garbage collected.
 */
package app.crash.collect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

import app.core.StringTable;

/**
 * Tracks activity lifecycle events in a round-robin buffer.
 * 
 * RESPONSIBILITIES:
 * - onActivityCreated — að búa til hlut
 * - onActivityStarted — sýnileg
 * - onActivityResumed — í forgrunni
 * - onActivityPaused — truflað
 * - onActivityStopped — bakgrunni
 * - onActivityDestroyed — eyðilagt
 * - Skráir lifecycle í memory store við hrun
 */
public class ActivityLogCollector extends BaseCollector implements Application.ActivityLifecycleCallbacks {

    public static final String memoryKey = StringTable.resolve("");
    public static final Object lock = new Object();
    public static int maxEntries = 50;
    /**
     * Slots stay null until first written; the array is sized once from maxEntries at class load.
     */
    public static String[] logBuffer = new String[maxEntries];
    /**
     * Next slot to write, and after the buffer wraps, also the position of the oldest entry.
     */
    public static int logIndex = 0;
    public static WeakReference<Activity> currentActivity = null;

    public Application application;

    public ActivityLogCollector(Application app) {
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public static void appendLog(String className, String event) {
        String log = className + StringTable.resolve("") + event;
        synchronized (lock) {
            // The wrap check runs before the write, so logIndex can briefly equal maxEntries
            // (after the 50th append it is 50) and the next append resets it to 0.
            if (logIndex >= maxEntries) {
                logIndex = 0;
            }
            logBuffer[logIndex] = log;
            logIndex++;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String className = activity.getClass().getSimpleName();
        appendLog(className, StringTable.resolve(""));
        // Only creation updates the tracked activity, so it points at the newest created activity,
        // not the one in the foreground.
        currentActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String className = activity.getClass().getSimpleName();
        appendLog(className, StringTable.resolve(""));
        // Clears the reference only if the destroyed activity is the tracked one, so destroying an
        // older activity leaves the newer one tracked.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String className = activity.getClass().getSimpleName();
        appendLog(className, StringTable.resolve(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String className = activity.getClass().getSimpleName();
        appendLog(className, StringTable.resolve(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String className = activity.getClass().getSimpleName();
        appendLog(className, StringTable.resolve(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String className = activity.getClass().getSimpleName();
        appendLog(className, StringTable.resolve(""));
    }

    // Finishes the last created activity if it is still alive.
    @Override
    public void onCrashHandled() {
        if (currentActivity != null) {
            Activity activity = currentActivity.get();
            if (activity != null) {
                activity.finish();
                currentActivity = null;
            }
        }
    }

    public final void dumpLogs(HeraStore memoryStore) {
        synchronized (lock) {
            StringBuilder sb = new StringBuilder();
            try {
                int count = 0;
                // afturending — frá index logIndex til núna
                for (int i = logIndex; i < maxEntries; i++) {
                    // Null slots, present before the buffer first fills, are skipped and do not
                    // advance the printed sequence number.
                    if (logBuffer[i] != null) {
                        sb.append(count).append(StringTable.resolve("")).append(logBuffer[i]).append(StringTable.resolve(""));
                        count++;
                    }
                }
                // framending — frá núlli til logIndex
                for (int i = 0; i < logIndex; i++) {
                    if (logBuffer[i] != null) {
                        sb.append(count).append(StringTable.resolve("")).append(logBuffer[i]).append(StringTable.resolve(""));
                        count++;
                    }
                }
            } catch (Throwable ignore) {}
            // Written even if building the text failed, in which case it holds whatever was
            // appended before the failure.
            memoryStore.getMemoryStore().putValue(memoryKey, sb.toString());
        }
    }

    @Override
    public void collect(HeraStore memoryStore, Thread t, Throwable e) {
        dumpLogs(memoryStore);
    }
}
