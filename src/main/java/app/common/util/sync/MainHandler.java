package app.common.util.sync;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** The main thread's handler, made on first use. */
public final class MainHandler {
    public static final Supplier<Handler> handler = new Supplier<Handler>() {
        private Handler mainHandler;

        @Override
        public synchronized Handler get() {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    };
}
