/*
 * Counts the activities that are currently started and reports session, launch and
 * activity-duration events through the channel from EventDispatcher. onActivityStarted starts a
 * session when the count is zero and may send a launch event. It then raises the count and stamps
 * the activity with its start time. onActivityStopped lowers the count and removes that stamp, and
 * reports the activity's duration through reportActivity. When the session manager's state update
 * returns zero, it also closes the session and records the stop time that the next start compares
 * against. The static flags firstLaunch and sessionReported are shared by all instances, and
 * resetSessionFlag clears sessionReported.
 */
package app.analytics.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.tracking.lifecycle.remote.channel.EventRequest;
import app.core.util.Sampling;
import app.core.util.ProcessPrefs;
import app.config.common.AppContext;
import app.core.StringTable;
import sdk.session.SessionManager;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Canonical class names that shouldTrack excludes; only the launch event is skipped for them,
     * while counting and duration reporting still run.
     */
    public static HashSet<String> ignoredActivities = new HashSet<>(10);

    /**
     * Number of activities between start and stop; zero means none is visible.
     */
    public AtomicInteger startedCount = new AtomicInteger(0);
    public static boolean firstLaunch = true;
    public static boolean sessionReported = false;
    /**
     * Time of the last stop that brought the app to background; it stays 0 until then, so the
     * first gap is measured from the epoch.
     */
    public long lastStopTime;
    /**
     * Start time of each started activity as a decimal string, later passed as the activity id of
     * its duration request.
     */
    public HashMap<Activity, String> activityIds = new HashMap<>(20);

    public static void resetSessionFlag() {
        sessionReported = false;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    /**
     * Synchronized because the ignore set is a plain HashSet.
     */
    public static final synchronized boolean shouldTrack(Activity activity) {
        return !ignoredActivities.contains(activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count is raised only further down, so zero here means no other activity is started
        // and a new session begins before any launch event.
        if (startedCount.get() == 0) {
            SessionManager.getInstance().startSession();
        }
        if (shouldTrack(activity)) {
            // Order matters: the first launch of the process wins, then a new calendar day, then a
            // long background gap when no launch was reported yet. isFirstLaunchToday runs only
            // when firstLaunch is false, so the first launch does not store the day.
            if (firstLaunch) {
                reportEvent(activity.getClass().getCanonicalName(), StringTable.resolve(""));
                firstLaunch = false;
                sessionReported = true;
            } else if (isFirstLaunchToday()) {
                reportEvent(activity.getClass().getCanonicalName(), StringTable.resolve(""));
                sessionReported = true;
            } else if (!sessionReported) {
                long now = System.currentTimeMillis();
                // Report again after five minutes in the background or when the clock went back.
                if (now - lastStopTime > 5 * 60 * 1000L || now - lastStopTime < 0) {
                    reportEvent(activity.getClass().getCanonicalName(), StringTable.resolve(""));
                    sessionReported = true;
                }
            }
        }
        if (startedCount.get() == 0) {
            SessionManager.getInstance().report(0x200000);
        }
        // The new count goes to the session manager together with this process id.
        reportProcessState(startedCount.incrementAndGet());
        // The same start-time string becomes the map entry and the request timestamp.
        String timeStr = "" + System.currentTimeMillis();
        activityIds.put(activity, timeStr);
        EventRequest request = EventDispatcher.getChannel().createRequest();
        request.prepare();
        request.setTimestamp(timeStr);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {}
    @Override
    public synchronized void onActivityPaused(Activity activity) {}
    @Override
    public void onActivityStopped(Activity activity) {
        int count = startedCount.decrementAndGet();
        String id = activityIds.remove(activity);
        // The branch follows the value updateState returns, not the local count.
        if (reportProcessState(count) == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(StringTable.resolve(""), 512);
            SessionManager.getInstance().report(bundle);
            long now = System.currentTimeMillis();
            // A stop within 60000 ms of the previous background stop takes the plain path;
            // otherwise reportActivityClosed also reports 0x100042. The first background stop
            // compares against 0, so it takes the closed path.
            if (now - lastStopTime >= 0 && now - lastStopTime <= 60000) {
                reportStop(activity, id);
            } else {
                reportActivityClosed(activity, id);
            }
            SessionManager.getInstance().report(0x800);
            // Set after the gap check so that the next start measures background time from this
            // stop.
            lastStopTime = now;
            SessionManager.getInstance().endSession();
        } else {
            // Other activities are still started, so only this activity's duration is reported.
            reportStop(activity, id);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    public final void reportStop(Activity activity, String id) {
        reportActivity(activity, id);
    }

    /**
     * Gets the duration by calling the request with the class name and the start-time id, and
     * sends it only when access is granted.
     */
    public final void reportActivity(Activity activity, String id) {
        String name = activity.getClass().getCanonicalName();
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), name);
        EventRequest request = EventDispatcher.getChannel().createRequest();
        request.setActivityId(id);
        if (Sampling.isAccessGranted()) {
            long duration = request.call(bundle).getLong(StringTable.resolve(""));
            // Only durations between 300 and six hours are sent.
            if (duration < 300) {
                return;
            } else if (duration > 6 * 60 * 60 * 1000) {
                return;
            }
            request.send(84040821, bundle);
        }
    }

    /**
     * onActivityStopped treats a returned zero as the app going to background.
     */
    public final int reportProcessState(int status) {
        return SessionManager.getInstance().updateState(android.os.Process.myPid(), status);
    }

    public final void reportActivityClosed(Activity activity, String id) {
        reportActivity(activity, id);
        SessionManager.getInstance().report(0x100042);
    }

    /**
     * The third field takes whatever is passed; every caller in this class passes a StringTable
     * value.
     */
    public final void reportEvent(String activity, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.resolve(""), AppContext.getAppId());
        bundle.putString(StringTable.resolve(""), activity);
        bundle.putString(StringTable.resolve(""), userId);
        EventDispatcher.getChannel().dispatch(84019829, bundle);
    }

    // Stores the start of the current day and tells whether it differs from the stored one.
    public final boolean isFirstLaunchToday() {
        Calendar c;
        try {
            // If the time zone lookup throws, the method answers false and stores nothing.
            c = Calendar.getInstance(TimeZone.getTimeZone(StringTable.resolve("")));
        } catch (Exception e) {
            return false;
        }
        // Zeroing every field below the day maps all moments of one day to the same midnight
        // value, e.g. 08:00 and 14:37:05.123.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        // The default 0 matches no real midnight, so the first call ever returns true and stores
        // the day.
        long storedDate = ProcessPrefs.getLong(StringTable.resolve(""), 0L);
        if (today != storedDate) {
            ProcessPrefs.setLong(StringTable.resolve(""), today);
        }
        return today != storedDate;
    }
}
