package lang.text;

import kotlin.text.StringsKt;

/** Stand-in: Kotlin's {@code CharSequence.contains(other, ignoreCase = false)} default-argument call under this name; hands on to kotlin-stdlib. */
public final class StringMatcher {

    /** Bit 2 of {@code mask} set: ignoreCase takes its default, false. */
    public static boolean matches(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
