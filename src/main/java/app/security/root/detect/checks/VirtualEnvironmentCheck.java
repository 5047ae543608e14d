/*
 * Runs five probes for a cloned, secondary-user or altered runtime and ORs them in isRooted, which
 * logs the combined result. The probes read the process uid, the installed package list, a text
 * file whose path comes from StringTable, the app's files directory, and the class of a
 * reflectively obtained value. Each probe catches its exceptions and returns false when it fails,
 * so an error never counts as detection. scanMountFile and checkFilesDirPath both match lines or
 * paths against RootMarkers.suspiciousPaths as plain substrings.
 */
package app.security.root.detect.checks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import app.security.root.detect.support.DetectionLog;
import app.security.root.detect.support.RootMarkers;
import app.core.StringTable;

public class VirtualEnvironmentCheck {
    public final boolean checkUserId() {
        try {
            int uid = android.os.Process.myUid();
            // Android user id: non-zero when running in a secondary user or profile
            int userId = uid / 100000;
            if (0 != userId) {
                DetectionLog.log(StringTable.resolve(""));
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public final boolean checkDuplicateInstall(Context context) {
        // A null context returns false here rather than failing later in getPackageName.
        if (context == null) {
            return false;
        }

        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra package details; only the package names are compared below.
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            // more than one installed package with our name means the app was cloned
            int count = 0;
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageName.equals(packageInfo.packageName)) {
                    count++;
                }
            }

            // One matching entry is the normal case; only two or more entries with the same name
            // trigger detection and the log call.
            if (count > 1) {
                DetectionLog.log(StringTable.resolve(""));
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    public final boolean scanMountFile() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(StringTable.resolve("")));
            String line;
            while ((line = br.readLine()) != null) {
                // Every marker is tried against each line, and the method returns on the first hit
                // and logs that marker; the finally block still closes the reader on that early
                // return.
                for (String path : RootMarkers.suspiciousPaths) {
                    if (line.contains(path)) {
                        DetectionLog.log(StringTable.resolve("") + path);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
         } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    public boolean isRooted(Context context) {
        // Short-circuit order means checkFilesDirPath runs first, and the reflective probe runs
        // only when all four earlier probes return false.
        boolean flag = checkFilesDirPath(context) || checkDuplicateInstall(context) || checkUserId()
                 || scanMountFile() || checkReflectionHook();
        DetectionLog.log(StringTable.resolve("") + flag);
        return flag;
    }

    public final boolean checkReflectionHook() {
        try {
            Class<?> clz = Class.forName(StringTable.resolve(""));
            Method m = clz.getMethod(StringTable.resolve(""), String.class);
            // newInstance needs an accessible no-argument constructor; if it is missing, the
            // exception is caught and the probe returns false.
            Object instance = clz.newInstance();
            Object str = m.invoke(instance, StringTable.resolve(""));
            // an unexpected result class indicates the call was intercepted
            String s = str.getClass().getName();

            // Compares the fully qualified class name of the returned object with an expected
            // name; a null return makes getClass throw, which is caught, so it reports false.
            if (!StringTable.resolve("").equals(s)) {
                DetectionLog.log(StringTable.resolve("") + s);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public final boolean checkFilesDirPath(Context context) {
        try {
            File filesDir = context.getFilesDir();
            String path = filesDir.getPath();
            for (String token : RootMarkers.suspiciousPaths) {
                // Plain substring match, so a marker anywhere in the files-directory path counts,
                // not just at the start.
                if (path.contains(token)) {
                    DetectionLog.log(StringTable.resolve(""));
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }
}
