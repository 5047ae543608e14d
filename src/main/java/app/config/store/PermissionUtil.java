package app.config.store;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission checks that do not throw. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** PERMISSION_GRANTED or PERMISSION_DENIED; denied when the check itself fails. */
    public static int checkPermissionSafe(Context context, String permission) {
        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (RuntimeException e) {
            return PackageManager.PERMISSION_DENIED;
        }
    }
}
