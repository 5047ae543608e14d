/*
 * Keeps one shared receiver that counts started activities through lifecycle callbacks and listens
 * for broadcasts sent within the app, and uses that count to decide when to run a patch check or
 * end the process. Every tenth activity stop triggers a patch check. In the main process each stop
 * also schedules a delayed message on a background handler, which sends a package-only broadcast
 * if no activity has started by the time it fires. Of the received actions, one marks a check
 * pending and reschedules, another marks it pending and kills the process when nothing is started,
 * and any other runs a patch check. startHandlerThread must run before scheduling has any effect,
 * because handler stays null until then.
 */
package app.tinker.keepalive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.core.AppContext;
import app.tinker.core.PatchClient;
import app.update.info.UpdateInfo;
import app.core.StringTable;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

@SuppressLint("LongLogTag")
public final class KeepAliveReceiver extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    /**
     * Single instance passed to every registerReceiver and lifecycle registration, so all counters
     * and the handler are shared through it.
     */
    public static KeepAliveReceiver instance = new KeepAliveReceiver();

    // number of activities currently started
    public transient int startedCount;
    /**
     * Counts all stops since creation and is never reset here; onActivityStopped uses it modulo 10
     * to space out patch checks.
     */
    public int stopCount;

    /**
     * Null until startHandlerThread assigns it; scheduleCheck does nothing while it is null.
     */
    public Handler handler;

    /**
     * Set by both handled actions in onReceive; scheduleCheck does nothing unless it is true.
     */
    public boolean pendingCheck;

    /**
     * Run on a fresh thread from onReceive and ends the current process.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            TinkerUtils.killProcess();
        }
    };


    /**
     * The main process registers for one resolved action here, and every process registers for the
     * action below.
     */
    public static void register() {
        if (AppContext.isMainProcess()) {
            IntentFilter filter = new IntentFilter(StringTable.resolve(""));
            AppContext.getContext().registerReceiver(instance, filter);
        }
        IntentFilter filter = new IntentFilter(StringTable.resolve(""));
        AppContext.getContext().registerReceiver(instance, filter);
    }

    public static void sendAliveBroadcast() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(StringTable.resolve(""));
        // Limiting the intent to this app's package means only this app's receivers get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * register activity lifecycle callback
     */
    public static void registerActivityCallbacks() {
        Application application = AppContext.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static void sendCheckBroadcast() {
        Context context = AppContext.getContext();
        // Like sendAliveBroadcast, this is confined to the app's own package.
        Intent intent = new Intent(StringTable.resolve(""));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void startHandlerThread() {
        ShadowHandlerThread handlerThread = new ShadowHandlerThread(StringTable.resolve(""), StringTable.resolve(""));
        ShadowThread.setThreadName(handlerThread, StringTable.resolve(""));
        handlerThread.start();

        // Binding RestartHandler to this looper makes delayed messages run on the background
        // thread, not the main thread.
        instance.handler = instance.new RestartHandler(handlerThread.getLooper());
        IntentFilter filter = new IntentFilter(StringTable.resolve(""));
        filter.addAction(StringTable.resolve(""));
        AppContext.getContext().registerReceiver(instance, filter);
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Paired with the decrement in onActivityStopped, so the count reflects activities between
        // start and stop.
        startedCount += 1;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // Clamped at zero so a stop without a matching start cannot push the count negative, which
        // would break the startedCount <= 0 tests.
        startedCount = Math.max(startedCount - 1, 0);
        stopCount += 1;

        // With updates disabled the counters are still kept, but no check or scheduling happens.
        if (!UpdateInfo.isUpdateEnabled()) {
            return;
        }

        // For example, stops 10, 20 and 30 trigger a check, while stop 11 does not.
        if (stopCount % 10 == 0) {
            PatchClient.getInstance().check();
        }

        if (AppContext.isMainProcess()) {
            scheduleCheck();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // For this action, mark a check pending and restart the one-minute timer.
        if (StringTable.resolve("").equals(action)) {
            pendingCheck = true;
            scheduleCheck();
            return;
        }

        if (StringTable.resolve("").equals(action)) {
            pendingCheck = true;
            // Kill only when no activity is started, so the process is not ended while the user
            // sees it.
            if (startedCount <= 0) {
                Thread thread = new ShadowThread(checkRunnable, StringTable.resolve(""));
                ShadowThread.setThreadName(thread, StringTable.resolve(""));
                thread.start();
            }
            return;
        }

        // Reached by any action matching neither check above, including those registered in
        // startHandlerThread.
        PatchClient.getInstance().check();
    }

    // posts message 16 after one minute while a check is pending and no activity is started
    public final void scheduleCheck() {
        // removeMessages first makes repeated calls restart the timer instead of queueing several;
        // calls at 0s and 40s leave one message due at 100s.
        if (pendingCheck && startedCount <= 0) {
            if (handler != null) {
                handler.removeMessages(16);
                handler.sendEmptyMessageDelayed(16, 60000L);
            }
        }
    }

    /**
     * Inner class, so it reads the outer startedCount when the message fires.
     */
    public final class RestartHandler extends Handler {

        public RestartHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {

            // Checked again at fire time because an activity may have started during the minute's
            // delay.
            if (startedCount > 0) {
                // has started, ignore it
                return;
            }

            sendAliveBroadcast();
        }
    }

    public static int getStartedCount(KeepAliveReceiver receiver) {
        return receiver.startedCount;
    }
}
