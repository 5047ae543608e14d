package lang.text;

import kotlin.text.StringsKt;

/** Stand-in: Kotlin's {@code CharSequence.contains(other)} default-argument call under this name; hands on to kotlin-stdlib. */
public final class StringMatcher {

    public static boolean matches(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
