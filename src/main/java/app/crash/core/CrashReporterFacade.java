package app.crash.core;

import android.app.Application;
import android.os.Build;

import org.zalronor.crash.HeraCrashConfig;
import org.zalronor.crash.ndk.ANRCapture;

import app.crash.CrashHandler;

/**
 * Single entry point for the crash‑reporter module.
 */
public final class CrashReporterFacade {

    /**
     * Turns on the crash‑detection pipeline.
     *
     * @param app      the running {@code Application} instance
     * @param opts     crash configuration
     */
    public static void init(android.app.Application app, HeraCrashConfig opts) {
        CrashHandler.init(opts);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ANRCapture.nativeInit();
        }
    }

    /**
     * Forwards an externally‑caught exception
     * into the crash‑reporting pipeline.
     */
    public static void report(Throwable t) {
        CrashHandler.handleThrowable(t);
    }

    public static void wrapExistingHandler() {
        CrashHandler.wrapExistingHandler();
    }

    /**
     * Passes the raw value to the crash handler's check.
     */
    public static boolean isFlagSet(String raw) {
        return CrashHandler.isValidToken(raw);
    }
}
