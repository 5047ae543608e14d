package lib.util.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Values kept in named prefs files; a list is kept as a JSON array. */
public final class ConfigReader {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    public static int readInt(Context context, String name, String key, int defaultValue) {
        return prefs(context, name).getInt(key, defaultValue);
    }

    public static long readLong(Context context, String name, String key, long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue);
    }

    public static boolean readBoolean(Context context, String name, String key, boolean defaultValue) {
        return prefs(context, name).getBoolean(key, defaultValue);
    }

    public static void writeInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static void writeLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void writeBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static void removeKey(Context context, String name, String key) {
        prefs(context, name).edit().remove(key).apply();
    }

    /** The stored list, or null when none is stored or it can not be read. */
    public static List<String> readList(Context context, String name, String key) {
        String json = readString(context, name, key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeList(Context context, String name, String key, List<String> list) {
        prefs(context, name).edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
