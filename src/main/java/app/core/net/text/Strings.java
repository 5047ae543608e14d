package app.core.net.text;

/** Hidden strings of this part pass through here; hands its argument back as {@link app.core.StringTable} does. */
public final class Strings {
    public static String resolve(String value) {
        return app.core.StringTable.resolve(value);
    }
}
