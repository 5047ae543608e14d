/*
 * Uncaught-exception handler that first passes the throwable to CrashReporterFacade and then
 * always forwards it to the wrapped handler.
 */
package app.crash2;

import androidx.annotation.NonNull;

import app.crash.core.CrashReporterFacade;

/**
 * Never block original handler, but at first report exception.
 */
public class SafeUncaughtHandler implements CrashExceptionHandler {

    public final Thread.UncaughtExceptionHandler nextHandler;

    public SafeUncaughtHandler(Thread.UncaughtExceptionHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Reporting runs first, so the report is made before control passes to nextHandler.
        CrashReporterFacade.report(e);
        nextHandler.uncaughtException(t, e);
    }


}
