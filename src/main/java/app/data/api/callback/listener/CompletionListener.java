package app.data.api.callback.listener;

/** Told that a step has completed. */
public interface CompletionListener {
    void onResult();
}
