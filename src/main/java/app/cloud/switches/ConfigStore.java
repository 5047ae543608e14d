package app.cloud.switches;

import android.content.Context;
import android.content.SharedPreferences;

import org.cloud.library.AbstractCloudConfig;

import app.config.core.AppContext;

/** Cloud settings kept in the app's preferences, with the hosts and the cloud config that AppStartup hands over. */
public final class ConfigStore {
    public static final String PREFS = "cloud_settings";
    public static final ConfigStore instance = new ConfigStore();

    public String[] hosts = new String[0];
    public AbstractCloudConfig config;

    public static String getSetting(String key, String defaultValue) {
        Context context = AppContext.getContext();
        return context == null ? defaultValue : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return instance.getConfig(key, defaultValue);
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public final void setHosts(String[] hosts) {
        this.hosts = hosts;
    }

    public final void setConfig(AbstractCloudConfig config) {
        this.config = config;
    }

    public final int getConfig(String key, int defaultValue) {
        String value = getSetting(key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final long getConfig(String key, long defaultValue) {
        String value = getSetting(key, null);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final String getConfig(String key, String defaultValue) {
        return getSetting(key, defaultValue);
    }

    /** A value of a group of settings. */
    public final String getConfig(String group, String key, String defaultValue) {
        return getSetting(group + '.' + key, defaultValue);
    }

    /** Stores a setting as the cloud answered it. */
    public final void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
