/*
 * Finds the name of the current process and caches it in a static field. On API 28 and later it
 * asks Application directly; on older releases it reads the name from a file named in the string
 * table. If that yields nothing, it searches ActivityManager's running processes for this pid.
 * Null is returned, and nothing is cached, when all of these fail.
 */
package app.config.store;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import app.config.core.AppContext;
import app.core.StringTable;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ProcessNames {

    public static String processName;

    public static String getProcessName() {
        // If processName is not empty, return it
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            // Get processName from sdk
            processName = Application.getProcessName();
        } else {
            // Read processName from a file
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(StringTable.resolve(""));
                byte[] buffer = new byte[256];
                int i = 0;
                while (true) {
                    int read = inputStream.read();
                    // The file is read one byte at a time until end of stream, a zero byte ending
                    // the name, or 256 bytes, so a longer name is cut off at 256 bytes.
                    if (read <= 0 || i >= buffer.length) {
                        break;
                    }
                    buffer[i] = (byte) read;
                    i++;
                }
                // An empty file, or one starting with a zero byte, leaves i at 0, so no name is
                // set and the lookup goes on to ActivityManager.
                if (i > 0) {
                    String str = new String(buffer, 0, i, StringTable.resolve(""));
                    processName = str;
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                    return str;
                }
            } catch (IOException e) {
            } catch (Throwable t) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
                throw t;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }

        // If processName is not empty, return it
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Get processName from ActivityManager
        ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(StringTable.resolve(""));
        if (activityManager != null) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo next : runningAppProcesses) {
                    // Only the entry for this process's pid is used; if its name is empty the loop
                    // stops and null is returned.
                    if (myPid == next.pid) {
                        String name = next.processName;
                        // If processName is not empty, return it
                        if (!TextUtils.isEmpty(name)) {
                            processName = name;
                            return name;
                        }
                        break;
                    }
                }
            }
        }

        return null;
    }

}
