/*
 * Reads settings from a multi-process SharedPreferences file. It also checks whether a content
 * provider URI built from the caller's package name answers a query. The result of that check is
 * cached in the static state field: 0 means untested, 1 means the query returned a cursor, and 2
 * means it returned null. buildUri and getPackageAuthority put the URI together from fixed
 * string-table pieces and the package name.
 */
package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import app.core.StringTable;

public class ProviderUtils {

  public static class Prefs {
    public static SharedPreferences getPrefs(Context context) {
      // Uses the application context when one exists; otherwise it uses the passed context itself.
      Context appContext = context.getApplicationContext();
      if (appContext != null) {
        context = appContext;
      }

      return context.getSharedPreferences(StringTable.decode("")
          , Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context context, String key, String defaultValue) {
      return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
      // The value is stored as text, so the default is turned into a string first; a missing key
      // then parses back to the same boolean. Any text other than "true" (in any case) gives
      // false.
      String _result = getString(context, key, String.valueOf(defaultValue));
      boolean result = false;
      try {
        result = Boolean.valueOf(_result);
      }catch (Exception e){

      }
      return result;
    }
  }

  public static final String PATH = StringTable.decode("");
  public static int state = 0;
  public static final String AUTHORITY;

  static {
    StringTable.decode("");
    StringTable.decode("");
    StringTable.decode("");
    StringTable.decode("");
    StringTable.decode("");
    StringTable.decode("");
    StringTable.decode("");
    StringTable.decode("");
    AUTHORITY = StringTable.decode("");
    StringTable.decode("");
  }

  public static boolean isSupported(Context ctx) {
    // After a null cursor, state 2 falls through to return false and the query never runs again.
    // An exception thrown by the query leaves state at 0, so the next call tries again.
    switch (state) {
      case 1:
        return true;
      case 0: {
        final String url = buildUri(ctx, AUTHORITY) + StringTable.decode("") + PATH
            + StringTable.decode("");
        Uri uri = Uri.parse(url);
        Cursor query = null;
        try {
          query = ctx.getContentResolver().query(uri, null, null, null, null);
          state = (query != null ? 1 : 2);
        } catch (Exception e) {
        } finally {
          // Only whether a cursor came back matters, so it is closed at once.
          if (query != null) {
            query.close();
          }
        }
        if (1 == state) {
          return true;
        } else {
          break;
        }
      }
    }
    return false;
  }

  public static final String getPackageAuthority(Context ctx) {
    return StringTable.decode("") + ctx.getPackageName();
  }

  public static final String buildUri(Context ctx, String tableName) {
    return StringTable.decode("") + getPackageAuthority(ctx) + StringTable.decode("") + tableName
        + StringTable.decode("");
  }

}
