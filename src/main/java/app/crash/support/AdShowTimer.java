/*
 * Measures how long one activity stays shown and reports it as a tracking event. Construction
 * registers the timer for the application's lifecycle callbacks. markResumed starts timing, and
 * each later resume of the same activity restarts the clock. report sends the elapsed milliseconds
 * with labels picked from the ad-type flags and the started-activity count. unregister removes the
 * callbacks.
 */
package app.crash.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

import app.config.core.AppContext;

import app.core.StringTable;

import app.ads.tracking.EventTracker;

public final class AdShowTimer implements Application.ActivityLifecycleCallbacks {

    public final Activity activity;
    /**
     * Started minus stopped activities across the whole application, not only the tracked one,
     * floored at zero.
     */
    public int startedCount;
    /**
     * Elapsed-realtime millis of the last start or restart; zero means timing never began, and
     * report then does nothing.
     */
    public long resumedAt;

    public AdShowTimer(Activity activity) {
        this.activity = activity;
        AppContext.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Restart timing when the tracked activity comes back after timing has begun
        if (Objects.equals(this.activity, activity)) {
            if (resumedAt > 0) {
                resumedAt = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        startedCount = Math.max(startedCount, 0);
    }

    public final void markResumed() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public final void unregister() {
        // Any exception from unregistering is ignored.
        try {
            AppContext.getApplication().unregisterActivityLifecycleCallbacks(this);
        } catch (Exception e) {

        }
    }

    public final void report(boolean rewardVideo, boolean fullVideo) {
        if (resumedAt <= 0) {
            return;
        }
        // E.g. resumedAt 10,000 and now 12,500 gives a duration of 2,500 ms.
        long duration = SystemClock.elapsedRealtime() - resumedAt;
        // rewardVideo wins over fullVideo when both are true.
        String adType = StringTable.resolve(rewardVideo ? "" : fullVideo ? "" : "");
        // One label when exactly one activity is started, another for any other count.
        String networkType = StringTable.resolve(startedCount == 1 ? "" : "");
        EventTracker.track(StringTable.resolve(""),
                null,
                adType,
                null,
                null,
                null,
                duration,
                null,
                networkType,
                null,
                null,
                null,
                3770,
                null);

    }
}
