package app.sdk.base.lib.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Stand-in for the security SDK's preference helper: values in the app's SharedPreferences file of that name. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putAll(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
