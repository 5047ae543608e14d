package base.remote.config;

import android.content.Context;

import org.json.JSONObject;

import app.config.core.AppContext;

/** Remote config as the ads read it: one JSON object per section, kept in the app's preferences; absent keys give the default. */
public final class RemoteConfig {
    public static final RemoteConfig instance = new RemoteConfig();
    public static final String PREFS = "remote_config";

    public final String getString(String section, String key, String defaultValue) {
        Context context = AppContext.getContext();
        if (context == null) {
            return defaultValue;
        }
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(section, null);
        try {
            return json == null ? defaultValue : new JSONObject(json).optString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
