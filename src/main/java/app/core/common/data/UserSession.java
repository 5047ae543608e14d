package app.core.common.data;

import android.content.Context;

import app.config.core.AppContext;

/** The login state of the app's user (1 = logged in, 0 = not), kept across launches. */
public final class UserSession {
    private static final String PREFS = "user_session";
    private static final String KEY_STATE = "login_state";

    public static int getLoginState() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STATE, 0);
    }

    public static void setLoginState(Context context, int state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_STATE, state).apply();
    }
}
