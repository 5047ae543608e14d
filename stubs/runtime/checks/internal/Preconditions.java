package runtime.checks.internal;

/** Stand-in: Kotlin's runtime checks under this name; see {@link runtime.jvm.internal.Checks}. */
public final class Preconditions extends runtime.jvm.internal.Checks {
}
