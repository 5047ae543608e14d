/*
 * Wraps private SharedPreferences access: every method opens the file named by Strings.resolve and
 * reads or writes either a caller-given key or a resolved key. Writers built on commit() block
 * until the value is on disk, while those built on apply() return at once and persist in the
 * background. saveIfChanged compares a stored version code with the current one and, on a change,
 * also keeps the previous name and code.
 */
package app.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import shared.util.text.codec.Strings;

public final class PrefsHelper {

  public static void saveLong(Context context, long total) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    // commit() writes synchronously on the calling thread, and its boolean result is dropped.
    prefs.edit().putLong(Strings.resolve(""), total).commit();
  }

  @SuppressLint("ApplySharedPref")
  public static void saveLongImmediate(Context context, long timestamp) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    prefs.edit().putLong(Strings.resolve(""), timestamp).commit();
  }

  // Stores the new info; when a different one was stored before, the previous pair is kept as well.
  public static boolean saveIfChanged(Context context, String versionName, int versionCode) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    String storedVersionName = prefs.getString(Strings.resolve(""), null);
    boolean changed;
    // A missing entry yields null from getString, so a first run or a stored empty name lands here
    // and counts as changed.
    if (TextUtils.isEmpty(storedVersionName)){
      editor.putString(Strings.resolve(""), versionName);
      editor.putInt(Strings.resolve(""), versionCode);
      changed = true;
    } else {
      // A missing code reads as -1, which counts as a change for any other given code.
      int storedVersionCode = prefs.getInt(Strings.resolve(""), -1);
      // Only the code is compared, so a new name with the same code returns false and writes
      // nothing. Example: stored 5 and given 6 stores 6 with its name and keeps 5 with the old
      // name.
      if (versionCode!=storedVersionCode) {
        editor.putString(Strings.resolve(""), versionName);
        editor.putInt(Strings.resolve(""), versionCode);
        editor.putString(Strings.resolve(""), storedVersionName);
        editor.putInt(Strings.resolve(""), storedVersionCode);
        changed = true;
      }else{
        changed = false;
      }
    }

    // apply() persists asynchronously, so the return value reports the comparison, not a finished
    // write.
    editor.apply();
    return changed;
  }

  public static void putInt(Context context, String key, int value) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    prefs.edit().putInt(key, value).apply();
  }

  public static int getInt(Context context, String key, int def) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    // def comes back only when the key is absent.
    return prefs.getInt(key, def);
  }





  @SuppressLint("ApplySharedPref")
  public static void saveBoolean(Context context, boolean value) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    prefs.edit().putBoolean(Strings.resolve(""), value).commit();
  }

  public static void putLong(Context context, String key, long value) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    prefs.edit().putLong(key, value).apply();
  }

  public static long getLong(Context context, String key, long def) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    return prefs.getLong(key, def);
  }

  public static String getString(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    return prefs.getString(key, null);
  }

  public static void remove(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    // Deletes only the single resolved key, and other entries stay.
    prefs.edit().remove(Strings.resolve("")).apply();
  }


  public static boolean isAvailable(Context context) {
    return true;
  }

  public static void incrementCounter(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    int i = prefs.getInt(Strings.resolve(""), 0);
    // A counter never set reads as 0, so the first call stores 1.
    prefs.edit().putInt(Strings.resolve(""), i + 1).apply();
  }

  public static long getStoredLong(Context context) {
    // Returns 0L when nothing has been saved under the resolved key.
    return getLong(context, Strings.resolve(""), 0L);
  }

  public static int getCounter(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(Strings.resolve(""), Context.MODE_PRIVATE);
    return prefs.getInt(Strings.resolve(""), 0);
  }
}
