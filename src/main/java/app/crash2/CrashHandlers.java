/*
 * Builds chains of uncaught-exception handlers around an existing handler without wrapping it
 * twice in the same kind. The config overload always wraps in SafeUncaughtHandler. When the config
 * reports debug, it also puts a ReportingHandler in front, using the config's settings as the
 * policy.
 */
package app.crash2;

import crash.core.CrashConfig;
import app.crash.report.CrashPolicy;

public class CrashHandlers {

    public static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        // A handler that is already a SafeUncaughtHandler is returned unchanged, so repeated
        // installs do not stack reporters.
        return (uncaughtExceptionHandler instanceof SafeUncaughtHandler)
                ? uncaughtExceptionHandler
                : new SafeUncaughtHandler(uncaughtExceptionHandler);

    }

    public static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler uncaughtExceptionHandler,
                                                       CrashConfig config) {
        // Any CrashExceptionHandler, Safe or Reporting, is returned as is, which skips both
        // layers.
        if (uncaughtExceptionHandler instanceof CrashExceptionHandler)
            return uncaughtExceptionHandler;
        Thread.UncaughtExceptionHandler res = wrap(uncaughtExceptionHandler);

        // In debug the resulting order is ReportingHandler, then SafeUncaughtHandler, then the
        // original handler.
        return config.isDebug()
                ? wrap(res, config.getSettings())
                : res;

    }


    public static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler uncaughtExceptionHandler,
                                                       CrashPolicy settings) {


        // The same guard applies: an existing ReportingHandler keeps its own policy, and the
        // settings passed in are ignored.
        return (uncaughtExceptionHandler instanceof ReportingHandler)
                ? uncaughtExceptionHandler
                : new ReportingHandler(uncaughtExceptionHandler, settings);


    }



}
