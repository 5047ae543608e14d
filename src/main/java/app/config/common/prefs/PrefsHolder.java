package app.config.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHolder {
    public static SharedPreferences getSharedPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
