package support.runtime.internal;

/** Stand-in: Kotlin's runtime checks under this name; see {@link runtime.jvm.internal.Checks}. */
public final class Checks extends runtime.jvm.internal.Checks {
}
