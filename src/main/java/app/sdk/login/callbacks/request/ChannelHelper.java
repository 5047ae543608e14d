package app.sdk.login.callbacks.request;

public interface ChannelHelper<E, T> {

    E transformRequest(E request);

    T transformResponse(T response);

}
