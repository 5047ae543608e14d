package app.main.ui.util;

/** Hidden strings of this part pass through here; hands its argument back as {@link app.core.StringTable} does. */
public final class Strings {
    public static String getString(String value) {
        return app.core.StringTable.resolve(value);
    }
}
