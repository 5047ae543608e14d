package app.database;

import android.content.Context;
import android.database.Cursor;

import org.n.account.core.data.DbProvider;

import app.core.common.data.UserSession;

/** The provider's key/value settings of the account: read one, or clear them with the session's login state. */
public final class SettingsStore {
    public static void clearCaches(Context context) {
        try {
            context.getContentResolver().delete(DbProvider.getSecondaryUri(context), null, null);
        } catch (Exception e) {
        }
        UserSession.clear(context);
    }

    /** The settings value of a key, or null. */
    public static String readValue(Context context, String key) {
        try (Cursor cursor = context.getContentResolver().query(DbProvider.getSecondaryUri(context), null, null, new String[]{key}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
