package app.update.net;

import android.os.Looper;

/**
 * 线程工具
 */
public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
