package app.cloud.switches;

import android.content.Context;

import app.config.core.AppContext;

/** Cloud settings kept in the app's preferences (issue 10 wrote getSetting only; the cloud config is issue 13's). */
public final class ConfigStore {
    public static final String PREFS = "cloud_settings";

    public static String getSetting(String key, String defaultValue) {
        Context context = AppContext.getContext();
        return context == null ? defaultValue : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
