package app.account.sdk.impl.sync;

import android.content.Context;

/** Marks that the account was reset (logged out), with the account id it was reset for, for the next sync. */
public final class SyncFlags {
    private static final String PREFS = "account_sync";

    public static void setLogoutResetChanged(Context context, String accountId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("logout_reset", true).putString("logout_account", accountId).apply();
    }
}
