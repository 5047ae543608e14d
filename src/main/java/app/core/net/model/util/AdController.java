package app.core.net.model.util;

import java.util.Locale;

/** The locale the app runs in. */
public final class AdController {
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
