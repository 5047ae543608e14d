package app.cache;

/** A callback handed one value. */
public interface Callback<T> {
    void call(T value);
}
