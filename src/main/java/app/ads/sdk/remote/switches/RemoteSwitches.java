package app.ads.sdk.remote.switches;

import android.content.Context;

import app.config.core.AppContext;

/** The ads' remote on/off switches, kept in the app's preferences; an absent switch gives the default. */
public final class RemoteSwitches {
    public static final RemoteSwitches instance = new RemoteSwitches();
    public static final String PREFS = "remote_switches";

    public final boolean getBoolean(String key, boolean defaultValue) {
        Context context = AppContext.getContext();
        return context == null ? defaultValue : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
