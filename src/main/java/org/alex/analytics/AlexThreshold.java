package org.alex.analytics;

import app.core.StringTable;
import app.core.util.ProcessPrefs;

/** The SDK's switches: a default value each, overridden by a value kept in the SDK's prefs (loaded by init). */
public enum AlexThreshold {
    ENABLE_DEBUG_LOGGER(0L),
    ENABLE_ALEX(1L);

    public final long defaultValue;
    public volatile long value;

    AlexThreshold(long defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public long getValue() {
        return value;
    }

    public boolean isEnable() {
        return value == 1L;
    }

    public static long getLongValue(int id) {
        return values()[id].getValue();
    }

    public static void init() {
        for (AlexThreshold threshold : values()) {
            threshold.value = ProcessPrefs.getBaseLong(StringTable.resolve("alex_threshold_") + threshold.name(), threshold.defaultValue);
        }
    }
}
