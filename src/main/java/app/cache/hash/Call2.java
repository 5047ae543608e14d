/*
 * Contract for a typed call that can be cancelled, cloned into a Logger and enqueued with a
 * callback.
 */
package app.cache.hash;

import app.http.logging.Callback2;
import app.http.logging.Logger;

public interface Call2<T> {
    void cancel();

    Logger<T> clone();

    void enqueue(Callback2<T> callback);
}
