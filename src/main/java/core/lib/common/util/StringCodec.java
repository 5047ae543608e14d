package core.lib.common.util;

/** Hidden strings of this part pass through here; hands its argument back as {@link app.core.StringTable} does. */
public final class StringCodec {
    public static String decode(String value) {
        return app.core.StringTable.resolve(value);
    }
}
