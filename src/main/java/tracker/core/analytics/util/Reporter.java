package tracker.core.analytics.util;

import app.net.SettingsStore;

/** Keeps the outcome of the last batch upload (read back by SettingsStore.getStatusCode). */
public class Reporter {
    public static void record(int code, Object result) {
        SettingsStore.setStatusCode(code);
    }
}
