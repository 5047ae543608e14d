/*
 * Hooks that may rewrite a request before sending and its response after.
 */
package app.sdk.login.callbacks.request;

public interface RequestHook<E, T> {

    E transformRequest(E request);

    T transformResponse(T response);

}
