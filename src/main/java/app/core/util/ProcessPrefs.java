/*
 * Typed get and set wrappers over two SharedPreferences files, both obtained through PrefsHolder
 * with the app-wide context. The plain methods use PREFS_NAME, whose name starts with the process
 * name, while the Base methods use a second file named by a resolved string. Every setter takes a
 * fresh editor, writes one value and calls apply.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.core.AppContext;
import app.config.common.prefs.PrefsHolder;
import app.core.StringTable;

public class ProcessPrefs {

    /**
     * Computed once at class load, so the process name must be obtainable before any method here
     * first runs.
     */
    public static final String PREFS_NAME = Prefix.processName() + StringTable.resolve("");


    /**
     * 设置值
     */
    public static void setBaseLong(String name, long val) {
        SharedPreferences.Editor editor = getBaseEditor();
        editor.putLong(name, val);
        // apply writes to disk in the background and reports no failure to the caller.
        editor.apply();
    }

    public static long getBaseLong(String name, long dft) {
        return getBasePrefs().getLong(name, dft);
    }

    public static void setBaseBoolean(String name, boolean val) {
        SharedPreferences.Editor editor = getBaseEditor();
        editor.putBoolean(name, val);
        editor.apply();
    }

    public static boolean getBaseBoolean(String name, boolean dft) {
        return getBasePrefs().getBoolean(name, dft);
    }

    public static void setInt(String name, int val) {
        SharedPreferences.Editor editor = getEditor();
        // Goes through putIntTo, unlike the other setters, which call the editor directly; both
        // paths store the value the same way.
        putIntTo(name, val, editor);
        editor.apply();
    }

    public static void setLong(String name, long val) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(name, val);
        editor.apply();
    }

    public static void setBoolean(String name, boolean val) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(name, val);
        editor.apply();
    }

    public static int getInt(String name, int dft) {
        return getPrefs().getInt(name, dft);
    }

    /**
     * 获取值
     */
    public static long getLong(String name, long dft) {
        return getPrefs().getLong(name, dft);
    }

    public static boolean getBoolean(String name, boolean dft) {
        return getPrefs().getBoolean(name, dft);
    }

    /**
     * Only stages the value in the given editor; nothing is saved until the caller calls apply or
     * commit.
     */
    public static void putIntTo(String name, int val, SharedPreferences.Editor editor) {
        editor.putInt(name, val);
    }

    public static SharedPreferences getPrefs() {
        Context context = AppContext.getContext();
        // The preferences are looked up on every call; this class keeps no reference to them.
        return PrefsHolder.getSharedPrefs(context, PREFS_NAME);
    }

    /**
     * 基本 Preferences
     */
    public static SharedPreferences getBasePrefs() {
        Context context = AppContext.getContext();
        // The base file name is resolved at each call rather than held in a field the way
        // PREFS_NAME is.
        return PrefsHolder.getSharedPrefs(context, StringTable.resolve(""));
    }

    /**
     * 获取编辑器
     */
    public static SharedPreferences.Editor getEditor() {
        Context context = AppContext.getContext();
        SharedPreferences prefs = PrefsHolder.getSharedPrefs(context, PREFS_NAME);
        // A new editor is returned per call, so the setters never share pending edits.
        return prefs.edit();
    }

    /**
     * 获取基本编辑器
     */
    public static SharedPreferences.Editor getBaseEditor() {
        Context context = AppContext.getContext();
        SharedPreferences prefs = PrefsHolder.getSharedPrefs(context, StringTable.resolve(""));
        return prefs.edit();
    }
}
