package app.util.text;

/** Text as it goes into events: never null, trimmed unless asked not to (Kotlin default-argument form: mask bit 2 = trim left out, true). */
public final class TextNormalizer {
    public static String normalize(String text, boolean trim, int mask, Object marker) {
        if ((mask & 2) != 0) {
            trim = true;
        }
        if (text == null) {
            return "";
        }
        return trim ? text.trim() : text;
    }
}
