package analytics.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs work on the main thread. */
public final class MainThreadRunner {

    public static void runOnMain(final Callable<?> callable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
