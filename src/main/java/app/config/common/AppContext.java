package app.config.common;

/** Readiness and app id of the process; the context itself is held by app.config.core.AppContext. */
public class AppContext {
    public static boolean isReady() {
        return app.config.core.AppContext.getContext() != null;
    }

    public static String getAppId() {
        return app.config.core.AppContext.getContext().getPackageName();
    }
}
