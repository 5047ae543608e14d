package runtime.checks.internal;

/** Stand-in: the marker parameter of Kotlin's default-argument constructors (kotlin.jvm.internal.DefaultConstructorMarker) under this name. */
public final class ConstructorMarker {
}
