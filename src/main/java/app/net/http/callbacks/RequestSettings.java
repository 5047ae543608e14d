package app.net.http.callbacks;

import java.util.List;

import app.sdk.login.callbacks.request.ResponseDecoder;
import app.sdk.login.callbacks.request.RequestCallback;
import app.sdk.login.callbacks.request.HttpRequest;
import app.sdk.login.callbacks.request.RequestHook;

/** The settings of one request of a {@link HttpRequest} (e.g. OkHttpRequest): address, method, body, callback, decoder, hooks. */
public abstract class RequestSettings<T> implements app.sdk.login.callbacks.request.RequestBuilder<T> {
    public String url;
    public int method;
    public T body;
    public RequestCallback callback;
    public ResponseDecoder decoder;
    public List<RequestHook> hooks;
    public final HttpRequest built;

    public RequestSettings(HttpRequest built) {
        this.built = built;
    }
}
