package app.cache.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.core.AppContext;

/** The install and account bookkeeping of the app, kept in its "install_store" prefs. */
public final class ConfigStore {
    public static final String PREFS = "install_store";
    static final String KEY_ID = "install_id";
    static final String KEY_UPDATED = "updated";
    static final String KEY_RECENT = "recent";
    static final String KEY_USER = "user_id";
    static final String KEY_TAG = "tag";
    static final String KEY_TEXT = "text";
    static final String KEY_MEDIA = "media_prefix";
    static final String KEY_TIMES = "times_";
    private static final List<String> history = new ArrayList<>();

    private ConfigStore() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    /** Marks that the app was updated since its first install. */
    public static void setUpdated(boolean updated) {
        prefs().edit().putBoolean(KEY_UPDATED, updated).apply();
    }

    /** Stores the id when one is given; answers the stored id. */
    public static String getId(String id) {
        if (!TextUtils.isEmpty(id)) {
            prefs().edit().putString(KEY_ID, id).apply();
        }
        return prefs().getString(KEY_ID, null);
    }

    public static void putUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) prefs().edit().putString(KEY_USER, userId).commit();
    }

    public static void putTag(String tag) {
        if (!TextUtils.isEmpty(tag)) prefs().edit().putString(KEY_TAG, tag).apply();
    }

    public static void putText(String text) {
        if (!TextUtils.isEmpty(text)) prefs().edit().putString(KEY_TEXT, text).apply();
    }

    public static void putMediaPrefix(String mediaPrefix) {
        if (!TextUtils.isEmpty(mediaPrefix)) prefs().edit().putString(KEY_MEDIA, mediaPrefix).apply();
    }

    public static void putTimes(String category, long start, long end) {
        prefs().edit().putLong(KEY_TIMES + category + "_start", start).putLong(KEY_TIMES + category + "_end", end).apply();
    }

    /** Adds a recent value in memory; putRecentList stores them. */
    public static synchronized void addRecent(String value) {
        if (!TextUtils.isEmpty(value) && !history.contains(value)) history.add(value);
    }

    /** The recent values added since the last store. */
    public static synchronized List<String> getRecentHistory() {
        List<String> copy = new ArrayList<>(history);
        history.clear();
        return copy;
    }

    /** Stores the values into the recent list, after the ones already stored. */
    public static synchronized void putRecentList(List<String> values) {
        List<String> stored = getRecentList();
        for (String v : values) {
            if (!stored.contains(v)) stored.add(v);
        }
        prefs().edit().putString(KEY_RECENT, TextUtils.join("\n", stored)).apply();
    }

    private static List<String> getRecentList() {
        String s = prefs().getString(KEY_RECENT, "");
        return TextUtils.isEmpty(s) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split("\n")));
    }
}
