package app.database;

import android.content.Context;

import org.n.account.core.data.DbProvider;

import app.core.common.data.UserSession;

/** Clears what is cached of the account: the provider's key/value settings and the session's login state. */
public final class SettingsStore {
    public static void clearCaches(Context context) {
        try {
            context.getContentResolver().delete(DbProvider.getSecondaryUri(context), null, null);
        } catch (Exception e) {
        }
        UserSession.clear(context);
    }
}
