package org.zalronor.crash;

/**
 * A part of the crash pipeline: collects its entries into the report, may stop the crash from being handled
 * ({@link #intercept}) and gets a call once the crash has been handled.
 */
public abstract class BaseCollector {

    public enum InterceptorResult {
        CONTINUE, SKIP, EXIT
    }

    public abstract void collect(HeraStore store, Thread thread, Throwable throwable);

    public InterceptorResult intercept(Thread thread, Throwable throwable) {
        return InterceptorResult.CONTINUE;
    }

    public void onCrashHandled() {
    }
}
