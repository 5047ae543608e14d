/*
 * Time-window tests in milliseconds: one measures from the app's first install time, the other two
 * compare a duration the caller supplies.
 */
package app.core.util;

import android.content.Context;

public class TimeChecks {

    /**
     * 判断是否安装不超过30分钟
     */
    public static boolean isInstalledRecently(Context context) {
        long firstInstallTime = PackageInfoUtils.getFirstInstallTime(context);
        long diff = System.currentTimeMillis() - firstInstallTime;
        // The bound is 1000*60*30 = 1,800,000 ms; if the install time came back as 0, diff equals
        // the full current epoch time and the result is false.
        return diff < 1000 * 60 * 30;
    }

    /**
     * 判断时间是否在5分钟内
     */
    public static boolean isWithin5Minutes(long syncTime) {
        // syncTime is compared as an elapsed duration, not a timestamp, against an exclusive bound
        // of 300,000 ms.
        return syncTime < 1000 * 60 * 5;
    }

    /**
     * 判断时间是否在1分钟内
     */
    public static boolean isWithin1Minute(long syncTime) {
        return syncTime < 1000 * 60;
    }

}
