package vendor.platform.core.tasks;

import app.camera.popup.analysis.ResultFuture;

/** Stand-in for the scanner task's completion listener (called after success or failure). */
public interface CompletionCallback<T> {
    void onComplete(ResultFuture<T> task);
}
