package app.core.common.data;

import android.content.Context;

import app.config.core.AppContext;

/**
 * The session of the app's user, kept across launches: the login state (1 = logged in, 0 = not), the account id and
 * the time of the last login. Set when a login's account is saved, cleared when the account is reset.
 */
public final class UserSession {
    private static final String PREFS = "user_session";
    private static final String KEY_STATE = "login_state";
    private static final String KEY_ACCOUNT = "account_id";
    private static final String KEY_LOGIN_TIME = "login_time";

    public static int getLoginState() {
        return prefs(AppContext.getContext()).getInt(KEY_STATE, 0);
    }

    public static String getAccountId() {
        return prefs(AppContext.getContext()).getString(KEY_ACCOUNT, null);
    }

    public static long getLoginTime() {
        return prefs(AppContext.getContext()).getLong(KEY_LOGIN_TIME, 0L);
    }

    public static void setLoggedIn(Context context, String accountId, long loginTime) {
        prefs(context).edit().putInt(KEY_STATE, 1).putString(KEY_ACCOUNT, accountId).putLong(KEY_LOGIN_TIME, loginTime).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
