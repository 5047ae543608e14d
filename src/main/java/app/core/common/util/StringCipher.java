package app.core.common.util;

/** Hidden strings of this part pass through here; hands its argument back as {@link app.core.StringTable} does. */
public final class StringCipher {
    public static String decode(String value) {
        return app.core.StringTable.resolve(value);
    }
}
