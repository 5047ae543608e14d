package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The install's salt for sampling (PercentageSampler): made once, then kept in the app's prefs. */
public final class InstallSalt {
    private static final String PREFS = "app_salt";
    private static final String KEY = "salt";

    private InstallSalt() {
    }

    public static synchronized String getSalt() {
        Context context = app.config.core.AppContext.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String salt = prefs.getString(KEY, null);
        if (salt == null) {
            salt = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, salt).apply();
        }
        return salt;
    }
}
