package tasks;

/** Runs when a {@link Future2} is done; gets the finished task. */
public interface Callback<R, P> {
    R onResult(P task);
}
