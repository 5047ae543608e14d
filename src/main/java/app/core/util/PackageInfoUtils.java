/*
 * Reads details of the running app's own package from PackageManager: first install time, whether
 * it was never updated, a 16-byte prefix of its first signature, and its label, plus the device
 * model. getFirstInstallTime and getAppLabel go through getPackageInfo, which swallows any lookup
 * exception and returns null, so those callers get 0 or null instead of an exception.
 */
package app.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.annotation.Nullable;

public class PackageInfoUtils {

    /**
     * 包安装时间
     */
    public static long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            return info.firstInstallTime;
        }
        // 0 when the package info could not be read, which TimeChecks then sees as an install far
        // in the past.
        return 0;
    }

    /**
     * 是否首次安装
     */
    public static boolean isFreshInstall(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Equal timestamps mean no update has been installed since the first install; once an
            // update lands, lastUpdateTime is greater and this returns false.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * 应用签名前面的 16 字节（但是不是 16 位）
     */
    public static byte[] getSignatureBytes(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null) {
                // The result holds bytes 0 to 15 of the first signature only; any further
                // signatures are ignored.
                byte[] bytes = new byte[16];
                byte[] signature = signatures[0].toByteArray();
                System.arraycopy(signature, 0, bytes, 0, bytes.length);
                return bytes;
            }
        } catch (PackageManager.NameNotFoundException ex) {

        }
        // Reached when the package is not found or no signatures array was returned.
        return null;
    }

    /**
     * 应用标签
     */
    public static String getAppLabel(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return null;
        }
        // loadLabel yields a CharSequence, which is turned into a String here.
        return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @Nullable
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any exception from this lookup leaves packageInfo null, which is why the method is
            // marked @Nullable.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {

        }
        return packageInfo;
    }
}
