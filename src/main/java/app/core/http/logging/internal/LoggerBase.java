/*
 * Abstract base for Logger implementations that adds no members; its static initializer only
 * builds a nested Companion, which holds no state.
 */
package app.core.http.logging.internal;


import kotlin.jvm.internal.DefaultConstructorMarker;
import app.http.logging.Logger;

/**
 * Base class for {@link Logger} implementations.
 */
public abstract class LoggerBase<T> implements Logger<T> {

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
