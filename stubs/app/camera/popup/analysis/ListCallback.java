package app.camera.popup.analysis;

/** Stand-in for the scanner task's success listener. */
public interface ListCallback<T> {
    void onSuccess(T result);
}
