package app.config.core;

import android.app.Application;
import android.content.Context;

/** Holds the application context; set once by the Application at launch. */
public final class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
