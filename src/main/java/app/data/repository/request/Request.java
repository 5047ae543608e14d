package app.data.repository.request;

import app.data.api.callback.ResponseCallback;

/** A task of the repository: runs once, hands its outcome to a callback, and can be cancelled. */
public interface Request<T> {
    void cancel();

    void execute(ResponseCallback<T> callback);
}
