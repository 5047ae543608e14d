/*
 * Reads and writes strings and booleans in one named preferences file from the string table,
 * opened through the application context when there is one. Writes use commit, so they reach
 * storage before the call returns, and its boolean result is ignored.
 */
package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.StringTable;

/**
 * 設定を保存するためのクラス
 */
@Deprecated
public class SharedPrefs {
    static {
        StringTable.resolve("");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static SharedPreferences getPrefs(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        // MODE_MULTI_PROCESS makes the file reload when other processes may have changed it; the
        // flag is deprecated on newer Android releases.
        return context.getSharedPreferences(StringTable.resolve(""), Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }
}
