package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/** Bundles kept in named SharedPreferences. */
public final class BundlePrefs {
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        try {
            return prefs(context, name).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void saveBundle(Context context, String name, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
        }
        editor.commit();
    }

    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().commit();
    }
}
