package sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the config SDK's facade: only the app's version name, read from the installed package. */
public final class ConfigFacade {
    public static final class AppContext {
        public static String getVersionName() {
            Context context = app.config.core.AppContext.getContext();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
