package stdlib;

import kotlin.Pair;

/** Kotlin's {@code a to b} (kotlin.TuplesKt.to) under the name the code calls. */
public final class EntryFactory {

    public static <A, B> Pair<A, B> create(A first, B second) {
        return kotlin.TuplesKt.to(first, second);
    }
}
