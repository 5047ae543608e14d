/*
 * Schedules and runs no-argument actions through the shared main handler held by MainHandler.
 * postDelayed posts an action with the action object itself as the message token, so cancelPending
 * can later remove that post by the same token. runDelayedUntil ties a delayed post to a lifecycle
 * owner and cancels it when the chosen lifecycle event arrives first. runDelayedUntil$default
 * fills in that method's defaults from a bit mask before delegating.
 */
package com.weldeza.stepcount.tools;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.HandlerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.common.util.sync.MainHandler;
import app.core.StringTable;

public final class HandlerUtilsKt {
    /**
     * Removes every pending callback and message on the main handler whose token is this action,
     * which matches a post made by postDelayed with the same action object.
     */
    public static final void cancelPending(final Function0<Unit> action) {
        // Throws on a null action before the handler is touched; every method here starts with the
        // same check.
        Intrinsics.checkNotNull(action, StringTable.resolve(""));
        // the task posted for this controller carries the controller as its token
        MainHandler.handler.get().removeCallbacksAndMessages(action);
    }

    /**
     * Calls the action at once on whatever thread calls this method and returns after it
     * completes.
     */
    public static final void runOnMain(Function0 action) {
        Intrinsics.checkNotNull(action, StringTable.resolve(""));
        action.invoke();
    }

    /**
     * Same direct invocation as runOnMain; the task posted by runDelayedUntil calls this when its
     * delay ends.
     */
    public static final void runImmediately(Function0 action) {
        Intrinsics.checkNotNull(action, StringTable.resolve(""));
        action.invoke();
    }

    public static final void postDelayed(final long delayMillis, final Function0<Unit> action) {
        Intrinsics.checkNotNull(action, StringTable.resolve(""));
        // The action object doubles as the token, so cancelPending(action) matches this post; the
        // delay counts from the moment of posting.
        HandlerCompat.postDelayed(MainHandler.handler.get(), new Runnable() {
            @Override
            public final void run() {
                // Each posted action runs through runSafely, which invokes it directly with no
                // extra wrapping.
                HandlerUtilsKt.runSafely(action);
            }
        }, action, delayMillis);
    }

    // Runs the action after the delay unless the owner reaches the given lifecycle event first.
    public static final void runDelayedUntil(final LifecycleOwner lifecycleOwner, final long delayMillis, final Lifecycle.Event event, final Function0<Unit> action) {
        Intrinsics.checkNotNull(lifecycleOwner, StringTable.resolve(""));
        Intrinsics.checkNotNull(event, StringTable.resolve(""));
        Intrinsics.checkNotNull(action, StringTable.resolve(""));
        // Kept in a local so remove() can cancel this exact Runnable by identity rather than by
        // token.
        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                HandlerUtilsKt.runImmediately(action);
            }
        };
        // Only ON_PAUSE, ON_STOP and ON_DESTROY can cancel; each handler acts only when it matches
        // the requested event, so with ON_PAUSE requested the stop and destroy handlers do
        // nothing, and any other requested event never cancels.
        final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    remove();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public final void onPause() {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    remove();
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public final void onStop() {
                if (event == Lifecycle.Event.ON_STOP) {
                    remove();
                }
            }

            // Cancels the task if it is still queued and unregisters the observer so it cannot
            // fire again; if the task has already run, removeCallbacks finds nothing and only the
            // unregistering takes effect.
            public final void remove() {
                MainHandler.handler.get().removeCallbacks(task);
                lifecycleOwner.getLifecycle().removeObserver(this);
            }
        };
        // The observer is registered before the task is posted, so it is in place by the time the
        // task can run.
        lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        MainHandler.handler.get().postDelayed(task, delayMillis);
    }

    public static final void runSafely(Function0 action) {
        Intrinsics.checkNotNull(action, StringTable.resolve(""));
        action.invoke();
    }

    /**
     * Applies defaults from the bit mask i: bit 1 sets the delay to 0 and bit 2 sets the event to
     * ON_DESTROY; for example i = 3 posts with no delay and cancels on destroy, while i = 2 keeps
     * the given j.
     */
    public static void runDelayedUntil$default(LifecycleOwner lifecycleOwner, long j, Lifecycle.Event event, Function0 action, int i, Object obj) {
        if ((i & 1) != 0) {
            j = 0;
        }
        if ((i & 2) != 0) {
            event = Lifecycle.Event.ON_DESTROY;
        }
        runDelayedUntil(lifecycleOwner, j, event, action);
    }
}
