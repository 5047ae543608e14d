package app.base.core.analytics;

import java.io.Closeable;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
