/*
 * Generic callback receiving a result, plus log messages with level and marker.
 */
package app.http.logging;

/**
 * Callback interface
 */
public interface Callback2<T> {
    void onResult(T result);

    void log(T message, int level, String marker);

}
