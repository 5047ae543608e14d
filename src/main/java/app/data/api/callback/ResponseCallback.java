package app.data.api.callback;

/** Receives a task's outcome: its result, or an error with its code and message. */
public interface ResponseCallback<T> {
    void onError(T data, int code, String message);

    void onResult(T data);
}
