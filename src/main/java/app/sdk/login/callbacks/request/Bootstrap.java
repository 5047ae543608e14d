package app.sdk.login.callbacks.request;

public interface Bootstrap<T> {

    void execute();

    AppInfo<T> getBuilder();

}
