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

    /** Whether this process is the app's main process (the process named after the package). */
    public static boolean isMainProcess() {
        return application != null && core.lib.module.MainProcess.INSTANCE.isMainProcess(core.lib.common.flag.ProcessFlag.currentFlag());
    }

    private static boolean launched;

    /** The time the installed version of the app was installed (its last update), 0 when unknown. */
    public static long getInstallTime() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Marks that this process has done its launch bookkeeping. */
    public static void markLaunched() {
        launched = true;
    }

    /** Receives the value of a system property the app listens to. */
    public interface SystemPropertyReader {
        void onEvent(String value);
    }
}
