package platform.env;

import android.content.Context;
import android.content.pm.PackageManager;

import hera.util.FileUtils;

/** The app's values that outside services are configured with. */
public final class ServiceValues {

    public static final class AppContext {

        private static Context context() {
            return app.config.core.AppContext.getContext();
        }

        /** The store the app was installed from. */
        public static String getInstaller() {
            Context context = context();
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        }

        public static String getAppName() {
            Context context = context();
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }

        public static String getVersion() {
            Context context = context();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        /** Whether this is the app's main process. */
        public static boolean isMainProcess() {
            return context().getPackageName().equals(FileUtils.processName());
        }

        /** The channel the app was shipped under. */
        public static String getChannel() {
            return com.weldeza.bridge.paster.PasteManager.paste.getChannel();
        }

        /** The running process. */
        public static String getProcessName() {
            return FileUtils.processName();
        }
    }
}
