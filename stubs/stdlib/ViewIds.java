package stdlib;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's {@code emptyList()} (kotlin.collections.CollectionsKt) under the name the code calls. */
public final class ViewIds {

    public static <T> List<T> emptyList() {
        return CollectionsKt.emptyList();
    }
}
