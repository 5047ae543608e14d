package app.sdk.login.callbacks.request;

public interface HttpRequest<T> {

    void execute();

    RequestBuilder<T> getBuilder();

}
