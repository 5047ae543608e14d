package app.core.util;

import app.config.common.AppContext;
import app.core.StringTable;

public class CommonRequestParams {

    public static boolean flagValue = true;
    public static boolean flagLoaded = false;

    /**
     * 获取 SP 存取的时间
     */
    public static long getSavedTime() {
        return DeviceStatus.getLong(StringTable.resolve(""), 0L);
    }

    /**
     * 获取 SP 存储的次数
     */
    public static int getStoredCount() {
        return DeviceStatus.getInt(StringTable.resolve(""), 0);
    }

    /**
     * 获取上一次存取的时间
     */
    public static long getLastSavedTime() {
        return DeviceStatus.getLong(StringTable.resolve(""), 0L);
    }

    /**
     * 保存次数
     */
    public static void saveCount(int count) {
        DeviceStatus.setInt(StringTable.resolve(""), count);
    }

    /**
     * 保存时间
     */
    public static void saveTime(long time) {
        DeviceStatus.setLong(StringTable.resolve(""), time);
    }

    /**
     * 保存时间戳
     */
    public static void saveTimestamp(long timestamp) {
        DeviceStatus.setLong(StringTable.resolve(""), timestamp);
    }

    public synchronized static boolean getFlag() {
        if (!flagLoaded) {
            flagValue = DeviceStatus.getBaseBoolean(StringTable.resolve(""), true);
            flagLoaded = true;
        }
        return flagValue;
    }

    public synchronized static void setFlag(boolean flag) {
        if (AppContext.isReady()) {

            DeviceStatus.setBaseBoolean(StringTable.resolve(""), flag);
        }
        flagValue = flag;
        flagLoaded = true;
    }
}
