/*
 * Callback contract for a request's start, success, failure and finish.
 */
package app.sdk.login.callbacks.request;

public interface RequestCallback<T> {

    void onStart();

    void onSuccess(T result); // 成功

    void onFailed(int errorNo, String strMsg); // 失败

    void onFinish();

}
