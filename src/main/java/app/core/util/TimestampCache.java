/*
 * Records the moment each string key was last marked and reports how many milliseconds have passed
 * since then. All entries share one static map guarded by the class monitor. Each miss in
 * getElapsedSince and each recordTime call checks whether two hours have passed since the last
 * cleanup, and if so schedules a pool task that removes stale entries under the same monitor.
 */
package app.core.util;

import app.executor2.ThreadPools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimestampCache {

    /**
     * Maps each key to a System.currentTimeMillis stamp. It starts with capacity 20 and grows with
     * the number of keys until cleanup removes entries.
     */
    public static final HashMap<String, Long> timestamps = new HashMap<String, Long>(20);
    /**
     * Set when a cleanup task is scheduled, not when it finishes, so a second task cannot be
     * scheduled within two hours of the first.
     */
    public static long lastCleanupTime = System.currentTimeMillis();

    /**
     * A key stamped at T and queried at T+5000 returns 5000. An unknown key, or a stamp later than
     * now such as after a clock change, returns -1, and only this path triggers the cleanup check.
     */
    public synchronized static long getElapsedSince(String key) {
        if (timestamps.containsKey(key)) {
            long fromTime = timestamps.get(key);
            long currentTime = System.currentTimeMillis();
            if (currentTime >= fromTime) {
                return currentTime - fromTime;
            }
        }
        clearCacheIfNeeded();
        return -1;
    }

    public synchronized static void clearCacheIfNeeded() {
        // With lastCleanupTime at 0, a call at 7,200,001 ms schedules a cleanup, while a call at
        // exactly 7,200,000 ms does not.
        if (System.currentTimeMillis() - lastCleanupTime > TimeUnit.HOURS.toMillis(2)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    // Locking the class object uses the same monitor as the synchronized static
                    // methods, so pruning never runs at the same time as a read or record.
                    synchronized (TimestampCache.class) {
                        Iterator iterator = getTimestamps().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry e = (Map.Entry) iterator.next();
                            long valueTime = (Long) e.getValue();
                            // drop entries stamped in the future or older than six hours
                            if (valueTime > currentTime || currentTime - valueTime > TimeUnit.HOURS.toMillis(6)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            };
            ThreadPools.EXECUTOR.execute(runnable);
            lastCleanupTime = System.currentTimeMillis();
        }
    }

    public static HashMap getTimestamps() {
        return timestamps;
    }

    /**
     * Overwrites any earlier stamp for the key, so elapsed time is always measured from the most
     * recent call.
     */
    public synchronized static void recordTime(String key) {
        getTimestamps().put(key, System.currentTimeMillis());
        clearCacheIfNeeded();
    }
}
