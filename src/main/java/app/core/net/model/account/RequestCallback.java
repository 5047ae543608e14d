package app.core.net.model.account;

/** Callback of an account request to the server. */
public interface RequestCallback {
    void onStart();

    void onSuccess(String data);

    void onError(Integer code, String message);

    void onFinish();
}
