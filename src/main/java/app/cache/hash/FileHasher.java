/*
 * Abstract Call2 base that stores the callback in a public field and leaves clone to subclasses.
 * Its params accessor always throws, so the fail helper never returns normally.
 */
package app.cache.hash;

import app.http.logging.Callback2;
import app.http.logging.Logger;

public abstract class FileHasher<T> implements Call2<T> {
    public Callback2<T> callback;

    public abstract Logger<T> clone();

    /**
     * Reads the callback field directly. It is null until something assigns it.
     */
    public static final Callback2 callbackOf(FileHasher hasher) {
        return hasher.callback;
    }

    public static final Logger.Params fail(FileHasher hasher) {
        hasher.params();
        throw null;
    }

    // Not available here; always throws.
    public final Logger.Params params() {
        throw null;
    }
}
