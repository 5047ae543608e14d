/*
 * Stores counts and times in ProcessPrefs under resolved keys and keeps one boolean flag cached in
 * static fields. getFlag reads the flag from the base preferences only on its first call,
 * defaulting to true; setFlag always updates the cache but persists the value only when the app
 * context is ready.
 */
package app.core.util;

import app.config.common.AppContext;
import app.core.StringTable;

public class UploadStats {

    /**
     * This cached value holds the stored flag only after flagLoaded is true, so getFlag is the way
     * to read it.
     */
    public static boolean flagValue = true;
    public static boolean flagLoaded = false;

    /**
     * 获取 SP 存取的时间
     */
    public static long getSavedTime() {
        return ProcessPrefs.getLong(StringTable.resolve(""), 0L);
    }

    /**
     * 获取 SP 存储的次数
     */
    public static int getStoredCount() {
        return ProcessPrefs.getInt(StringTable.resolve(""), 0);
    }

    /**
     * 获取上一次存取的时间
     */
    public static long getLastSavedTime() {
        return ProcessPrefs.getLong(StringTable.resolve(""), 0L);
    }

    /**
     * 保存次数
     */
    public static void saveCount(int count) {
        ProcessPrefs.setInt(StringTable.resolve(""), count);
    }

    /**
     * 保存时间
     */
    public static void saveTime(long time) {
        ProcessPrefs.setLong(StringTable.resolve(""), time);
    }

    /**
     * 保存时间戳
     */
    public static void saveTimestamp(long timestamp) {
        ProcessPrefs.setLong(StringTable.resolve(""), timestamp);
    }

    public synchronized static boolean getFlag() {
        if (!flagLoaded) {
            flagValue = ProcessPrefs.getBaseBoolean(StringTable.resolve(""), true);
            flagLoaded = true;
        }
        return flagValue;
    }

    public synchronized static void setFlag(boolean flag) {
        // When not ready, the new value lives only in memory; after a restart getFlag reloads
        // whatever value was last stored.
        if (AppContext.isReady()) {

            ProcessPrefs.setBaseBoolean(StringTable.resolve(""), flag);
        }
        flagValue = flag;
        // Marking the flag as loaded stops a later getFlag from overwriting this value with the
        // stored one.
        flagLoaded = true;
    }
}
