package stdlib.collections;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection copies (kotlin.collections.CollectionsKt) under the names the code calls. */
public final class FileStore {

    public static <T> List<T> copyOf(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> List<T> toImmutableList(Iterable<? extends T> items) {
        return Collections.unmodifiableList(CollectionsKt.toList(items));
    }
}
