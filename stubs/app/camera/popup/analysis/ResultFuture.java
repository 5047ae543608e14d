package app.camera.popup.analysis;

import vendor.platform.core.tasks.CompletionCallback;

/**
 * Stand-in for the scanner's task: the outcome of one frame (a result or an exception). The stand-in scanner decodes
 * at once, so listeners added to a finished task are called when they are added.
 */
public class ResultFuture<T> {
    private final T result;
    private final Exception exception;

    public ResultFuture(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public ResultFuture<T> addListener(ListCallback<? super T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public ResultFuture<T> addListener(ResultCallback listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public ResultFuture<T> addListener(CompletionCallback<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
