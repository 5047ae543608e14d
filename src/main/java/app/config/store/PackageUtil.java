package app.config.store;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The installed version code of a package, -1 when it is not installed. */
    public static int getVersionCodeOf(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getVersionCodeOf(context, packageName) >= 0;
    }
}
