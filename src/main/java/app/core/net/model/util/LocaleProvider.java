package app.core.net.model.util;

import java.util.Locale;

/** The locale the app runs in. */
public final class LocaleProvider {
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
