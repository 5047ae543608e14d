/*
 * Moves analytics events off the caller's thread onto the shared ThreadPools executor, where each
 * is filtered and then handed to AnalyticsEngine for immediate sending or for queueing. Nothing is
 * returned, so callers cannot tell whether an event was accepted, filtered or dropped.
 */
package app.core.util;

import android.os.Bundle;

import app.core.StringTable;
import app.bundle.EventFilter;
import app.executor2.AnalyticsEngine;
import app.executor2.ThreadPools;

public class EventDispatcher {

    public static void dispatch(final String primary, final int eventType, final int priority,
                                 final String secondary, final String fallback, final Bundle extras,
                                 final long timestamp, final boolean requiresAuth, final boolean fromUser,
                                 final int extraFlag) {
        // A task is submitted only while fewer than 1023 tasks are waiting, so a queue of 1022
        // still accepts the event and a queue of 1023 drops it silently.
        if (ThreadPools.EXECUTOR.getQueue().size() < 1024 - 1) {
            ThreadPools.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Only events whose type and extras pass EventFilter.filterBundle go any
                    // further.
                    if (EventFilter.filterBundle(eventType, extras)) {
                        // When primary matches the resolved table string the event goes to
                        // sendPayload, otherwise to enqueuePayload, with the same arguments in the
                        // same order.
                        if (StringTable.resolve("").equals(primary) ||
                                StringTable.resolve("").equals(primary)) {
                            AnalyticsEngine.getInstance()
                                    .sendPayload(primary, eventType, extras, priority,
                                            extraFlag, timestamp, requiresAuth, fromUser,
                                            secondary, fallback);
                        } else {
                            AnalyticsEngine.getInstance()
                                    .enqueuePayload(primary, eventType, extras, priority,
                                            extraFlag, timestamp, requiresAuth, fromUser,
                                            secondary, fallback);
                        }
                    }
                }
            });
        }
    }
}
