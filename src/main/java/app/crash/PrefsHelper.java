package app.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import shared.util.text.codec.Strings;

public final class PrefsHelper {

  public static void saveLong(Context context, long total) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    prefs.edit().putLong(Strings.resolve(""), total).commit();
  }

  @SuppressLint("ApplySharedPref")
  public static void saveLongImmediate(Context context, long dreams) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    prefs.edit().putLong(Strings.resolve(""), dreams).commit();
  }

  // Stores the new info; when a different one was stored before, the previous pair is kept as well.
  public static boolean saveIfChanged(Context context, String deviceInfo, int deviceInfoHas) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    SharedPreferences.Editor editor = prefs.edit();
    String storedInfo = prefs.getString(Strings.resolve(""), null);
    boolean changed;
    if (TextUtils.isEmpty(storedInfo)){
      editor.putString(Strings.resolve(""), deviceInfo);
      editor.putInt(Strings.resolve(""), deviceInfoHas);
      changed = true;
    } else {
      int itsLastDeviceInfoHas = prefs.getInt(Strings.resolve(""), -1);
      if (deviceInfoHas!=itsLastDeviceInfoHas) {
        editor.putString(Strings.resolve(""), deviceInfo);
        editor.putInt(Strings.resolve(""), deviceInfoHas);
        editor.putString(Strings.resolve(""), storedInfo);
        editor.putInt(Strings.resolve(""), itsLastDeviceInfoHas);
        changed = true;
      }else{
        changed = false;
      }
    }

    editor.apply();
    return changed;
  }

  public static void putInt2(Context context, String key, int value) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    prefs.edit().putInt(key, value).apply();
  }

  public static int getInt2(Context context, String key, int def) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    return prefs.getInt(key, def);
  }





  @SuppressLint("ApplySharedPref")
  public static void saveBoolean(Context context, boolean value) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    prefs.edit().putBoolean(Strings.resolve(""), value).commit();
  }

  public static void putLong2(Context context, String key, long value) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    prefs.edit().putLong(key, value).apply();
  }

  public static long getLong2(Context context, String key, long def) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    return prefs.getLong(key, def);
  }

  public static String getString2(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    return prefs.getString(key, null);
  }

  public static void remove2(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    prefs.edit().remove(Strings.resolve("")).apply();
  }


  public static boolean isAvailable(Context context) {
    return true;
  }

  public static void incrementCounter(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    int i = prefs.getInt(Strings.resolve(""), 0);
    prefs.edit().putInt(Strings.resolve(""), i + 1).apply();
  }

  public static long getStoredLong(Context context) {
    return getLong2(context, Strings.resolve(""), 0L);
  }

  public static int getCounter(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), 0);
    return prefs.getInt(Strings.resolve(""), 0);
  }
}
