package app.core.modules.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.core.AppContext;

/** Small values kept across starts in the app's preferences. */
public final class LocalStore {
    public static final LocalStore INSTANCE = new LocalStore();

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    public final void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public final void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public final long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }
}
