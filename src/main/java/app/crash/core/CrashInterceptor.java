package app.crash.core;

/**
 * Callback hook for crash events. Implement this to react
 * when a crash is collected.
 */
public interface CrashInterceptor {

    /**
     * Called when a crash is intercepted.
     * Return {@code true} to skip the crash,
     * or {@code false} to let the pipeline continue.
     *
     * @param thread the thread that threw
     * @param throwable the uncaught exception
     * @return true to skip the crash, false to continue
     */
    boolean shouldIntercept(Thread thread, Throwable throwable);

    /**
     * Called when a crash is collected.
     */
    void onCrashCaptured();

}
