package app.net.http.callbacks;

import java.util.List;

import app.sdk.login.callbacks.request.AccountSyncer;
import app.sdk.login.callbacks.request.AdController;
import app.sdk.login.callbacks.request.Bootstrap;
import app.sdk.login.callbacks.request.ChannelHelper;

/** The settings of one request of a {@link Bootstrap} (e.g. OkHttpRequest): address, method, body, callback, decoder, hooks. */
public abstract class RequestSettings<T> implements app.sdk.login.callbacks.request.AppInfo<T> {
    public String url;
    public int method;
    public T body;
    public AdController callback;
    public AccountSyncer decoder;
    public List<ChannelHelper> hooks;
    public final Bootstrap built;

    public RequestSettings(Bootstrap built) {
        this.built = built;
    }
}
