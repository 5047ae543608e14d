package runtime.jvm.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in: Kotlin's null and equality checks (kotlin.jvm.internal.Intrinsics) under the name the code calls them by.
 * The other runtime check classes of the code extend this one; each member hands on to kotlin-stdlib.
 */
public class Checks {
    protected Checks() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwNotInitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void assertNotNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNonNull(Object value) {
        checkNotNull(value);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isSame(Object first, Object second) {
        return areEqual(first, second);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void requireParam(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkValid(Object value, String name) {
        checkNotNullParameter(value, name);
    }
}
