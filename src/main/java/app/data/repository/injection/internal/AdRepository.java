/*
 * Declares an ad contract where requestAd and cancelAll suspend through a coroutine Continuation,
 * while enqueue reports a typed request's outcome to a callback.
 */
package app.data.repository.injection.internal;

import app.data.api.callback.ResponseCallback;
import app.data.repository.request.Request;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AdRepository {

    Object requestAd(String key, String value, Object data, Continuation<? super Unit> continuation);

    <T> void enqueue(Request<T> request, ResponseCallback<T> callback);

    Object cancelAll(Continuation<? super Unit> continuation);
}
