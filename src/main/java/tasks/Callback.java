package tasks;

/** Runs when a {@link BackgroundTask} is done; gets the finished task. */
public interface Callback<R, P> {
    R onResult(P task);
}
