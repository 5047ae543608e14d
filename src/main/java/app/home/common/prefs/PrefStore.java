package app.home.common.prefs;

import app.config.core.AppContext;
import app.ui.dialog.PrefUtil;

/** The app's preferences without a Context at hand: {@link PrefUtil} on the application context. */
public final class PrefStore {
    public static final PrefStore instance = new PrefStore();

    public final void putBoolean(String key, boolean value) {
        PrefUtil.put(AppContext.getContext(), key, value);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) PrefUtil.get(AppContext.getContext(), key, defaultValue);
    }
}
