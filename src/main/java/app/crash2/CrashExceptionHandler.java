/*
 * Marker type for this package's uncaught-exception handlers, letting CrashHandlers recognise a
 * handler that is already wrapped.
 */
package app.crash2;

public interface CrashExceptionHandler extends Thread.UncaughtExceptionHandler {

}
