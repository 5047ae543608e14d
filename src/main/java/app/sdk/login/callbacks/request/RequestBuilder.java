package app.sdk.login.callbacks.request;

public interface RequestBuilder<REQUEST> {

    HttpRequest build();

    RequestBuilder setRequest(REQUEST request);

    RequestBuilder setPath(String path);


    RequestBuilder setCallback(RequestCallback callback);

    RequestBuilder addHook(RequestHook hook);

    RequestBuilder setDecoder(ResponseDecoder decoder);

    RequestBuilder setMode(int mode);

}
