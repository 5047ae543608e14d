package app.core.net.common;

/** Hidden strings of this part pass through here; hands its argument back as {@link app.core.StringTable} does. */
public final class StringTable {
    public static String xs(String value) {
        return app.core.StringTable.resolve(value);
    }
}
