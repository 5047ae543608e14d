package app.lib.ui.core;

/** Hidden strings of this part pass through here; hands its argument back as {@link app.core.StringTable} does. */
public final class Strings {
    public static String decode(String value) {
        return app.core.StringTable.resolve(value);
    }
}
