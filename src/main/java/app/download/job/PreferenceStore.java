package app.download.job;

import android.content.Context;

/** String preferences of the download part. */
public final class PreferenceStore {
    private static final String FILE = "download_prefs";

    private PreferenceStore() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
