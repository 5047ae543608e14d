package app.cache;

/** A callback handed one value. */
public interface Bootstrap<T> {
    void call(T value);
}
