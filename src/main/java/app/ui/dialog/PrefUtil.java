package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.StringTable;

public class PrefUtil {

    public static final String prefName;

    /* 透過反射呼叫 Editor 的寫入方法，取不到或呼叫失敗時改用 commit() */
    public static class EditorCompat {
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod(StringTable.resolve(""));
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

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

    public static void put(Context context, String str, Object obj) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefName, 0).edit();
        if (obj instanceof String) {
            edit.putString(str, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            edit.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof Long) {
            edit.putLong(str, ((Long) obj).longValue());
        } else {
            edit.putString(str, obj.toString());
        }
        EditorCompat.apply(edit);
    }

    public static Object get(Context context, String str, Object obj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, 0);
        if (obj instanceof String) {
            return sharedPreferences.getString(str, (String) obj);
        }
        if (obj instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(str, ((Integer) obj).intValue()));
        }
        if (obj instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) obj).booleanValue()));
        }
        if (obj instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(str, ((Float) obj).floatValue()));
        }
        if (obj instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(str, ((Long) obj).longValue()));
        }
        return null;
    }
}
