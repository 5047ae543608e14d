/*
 * Tracks open activities in a lazily created stack, newest on top, behind a shared instance built
 * by Holder. Lookups read the stack, finishAll finishes and empties it, and runDelayed uses the
 * running flag, which a timer clears, to turn a second call within the timeout into finishing
 * every activity.
 */
package app.sdk.mine.manager;

import android.app.Activity;

import com.didiglobal.booster.instrument.ShadowTimer;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.core.StringTable;

/**
 * Keeps the stack of open activities and a foreground flag.
 */
public final class ActivityStack {

    /**
     * Set when runDelayed runs its callback and cleared by the timer task after the timeout.
     */
    public boolean running;

    /**
     * Lazily creates the shared instance with double-checked locking.
     */
    public static final class Holder {

        public Holder() {
        }

        /**
         * Rechecks the volatile instance while locked on this Holder, so concurrent first calls
         * create one ActivityStack; until then the static getInstance returns null.
         */
        public final ActivityStack getInstance() {
            ActivityStack stack = ActivityStack.getInstance();

            if (stack == null) {
                synchronized (this) {
                    stack = ActivityStack.getInstance();
                    if (stack == null) {
                        stack = new ActivityStack();
                        setInstance(stack);
                    }
                }
            }

            return stack;
        }
    }

    public static volatile ActivityStack instance;
    public static final Holder holder;

    /**
     * Created by the first addActivity; getTopActivity tolerates null, but getActivity,
     * removeActivity and finishAll read it directly.
     */
    public Stack<Activity> activities;

    public boolean foreground;

    public static final ActivityStack getInstance() {
        return instance;
    }

    public static final void setInstance(final ActivityStack cls) {
        instance = cls;
    }

    /**
     * Uses 3000 ms when bit 0 of {@code i} is set.
     */
    public static void runDelayed(ActivityStack stack, long timeout, Function0<Unit> callback, int i, Object o) {
        // Only bit 0 is tested: i=1 or i=3 gives 3000 ms, while i=0 or i=2 passes timeout through.
        stack.runDelayed((i & 1) != 0 ? 3000L : timeout, callback);
    }

    public static final void setRunning(final ActivityStack cls, final boolean z) {
        cls.running = z;
    }

    public final Activity getActivity(final Class<?> targetClass) {
        Stack<Activity> stack = this.activities;
        Iterator<Activity> it = stack.iterator();

        while(it.hasNext()) {
            final Activity activity = it.next();
            // Exact class match, so subclasses are not returned; the scan starts at the bottom, so
            // the oldest matching activity wins.
            if (activity.getClass().equals(targetClass)) {
                return activity;
            }
        }
        return null;
    }

    public final void setDebug(final boolean debug) {}

    public final Activity getTopActivity() {

        Activity mActivity = null;

        Stack<Activity> stack = this.activities;

        if (stack != null) {
            if (stack.size() > 0) {try {
                mActivity = stack.lastElement();

            } catch (NoSuchElementException ignored) {
                mActivity = null;
            }
        }
    }
        return mActivity;
    }

    public final void removeActivity(final Activity activity) {
        Stack<Activity> stack = this.activities;
        // Removes only the first occurrence if the same activity was added twice.
        stack.remove(activity);
    }

    public final void addActivity(final Activity activity) {
        if (this.activities == null) {
            this.activities = new Stack<>();
        }
        Stack<Activity> stack = this.activities;
        stack.add(activity);
    }

    public final boolean isForeground() {
        return this.foreground;
    }

    public final void setForeground(final boolean foreground) {
        this.foreground = foreground;
    }

    public final void finishAllQuietly() {
        try {
            this.finishAll();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void finishAll() {
        Stack<Activity> stack = this.activities;
        int i = 0;

        // Finishes from the bottom of the stack up, skipping null entries; clear follows so the
        // stack no longer holds the finished activities.
        for(int size = stack.size(); i < size; ++i) {
            if (stack.get(i) != null) {
                stack.get(i).finish();
            }
        }
        stack.clear();
    }

    /**
     * A second call before the timer resets {@code running} finishes every activity;
     * otherwise runs the callback and arms the timer.
     */
    public final void runDelayed(final long timeout, final Function0<Unit> callback) {
        if (this.running) {
            this.running = false;
            this.finishAllQuietly();
        } else {
            callback.invoke();
            this.running = true;
            // Example with timeout 2000: a call at 0 ms runs the callback, a call at 1500 ms
            // finishes all activities, and once the timer fires at 2000 ms the next call runs the
            // callback again.
            new ShadowTimer(StringTable.resolve("")).schedule(new TimerTask() {
                @Override
                public void run() {
                    ActivityStack.setRunning(ActivityStack.this, false);
                }
            }, timeout);
        }
    }

    static {
        holder = new Holder();
    }
}
