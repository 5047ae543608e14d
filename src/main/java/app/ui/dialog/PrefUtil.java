/*
 * Typed read and write helpers over one SharedPreferences file, whose name is resolved in the
 * static initializer. put chooses the editor method by the runtime class of the value. It writes
 * through EditorCompat, which invokes a no-argument Editor method looked up by reflection.
 * EditorCompat falls back to the blocking commit() if that method is missing or the call throws.
 * get mirrors put: the class of the default value picks the typed getter, and the default comes
 * back when the key is absent.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.StringTable;

public class PrefUtil {

    /**
     * Name of the preferences file read by both put and get; it is assigned in the static block,
     * so it is set before either method can run.
     */
    public static final String prefName;

    /* 透過反射呼叫 Editor 的寫入方法，取不到或呼叫失敗時改用 commit() */
    public static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used; it stays null if Editor has no such
         * method, and then every write goes to commit().
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod(StringTable.resolve(""));
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * A successful invoke returns early, so the edits are not written a second time.
         * Reflection failures are swallowed so that commit() still saves the edits.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    static {
        StringTable.resolve("");
        prefName = StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
        StringTable.resolve("");
    }

    public static void put(Context context, String key, Object value) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor edit = context.getSharedPreferences(prefName, 0).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            // Any other type is stored as its toString() text, so get can read it back only with a
            // String default. A null value reaches this line and throws NullPointerException.
            edit.putString(key, value.toString());
        }
        EditorCompat.apply(edit);
    }

    /**
     * The default's type must match what was stored: a value put as Integer 170 and read with
     * Integer default 150 returns 170. A default of an unlisted type, such as a Double, or a null
     * default returns null without reading the file.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, 0);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        return null;
    }
}
