/*
 * Contract for judging elapsed milliseconds, failure count and dispatch mode against an allowed
 * window.
 */
package app.report;

public interface DelayValidator {

    boolean isOutOfRange(long timeDelta, int failedDispatchCount, int dispatchMode);
}
