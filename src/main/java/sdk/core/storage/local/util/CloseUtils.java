package sdk.core.storage.local.util;

import java.io.Closeable;

/** Closes a cursor or stream and ignores what closing throws. */
public final class CloseUtils {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
