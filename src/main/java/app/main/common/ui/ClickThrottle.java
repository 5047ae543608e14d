package app.main.common.ui;

/**
 * Detects clicks repeated within one second of the previous one.
 */
public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean intervalElapsed = currentTimeMillis - lastClickTime >= 1000L;
        lastClickTime = currentTimeMillis;
        return !intervalElapsed;
    }
}
