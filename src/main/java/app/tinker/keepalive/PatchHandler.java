package app.tinker.keepalive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * The hot-patch restart handler: set going at launch, it readies the keep-alive receiver (its broadcasts, handler
 * thread and activity callbacks); message 3 (a patch waits to be applied) sends the check broadcast, so that the
 * process restarts once the app is in the background.
 */
public final class PatchHandler {

    private static final PatchHandler INSTANCE = new PatchHandler();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 3) {
                KeepAliveReceiver.sendCheckBroadcast();
            }
        }
    };

    public static PatchHandler getInstance() {
        return INSTANCE;
    }

    public void start() {
        KeepAliveReceiver.register();
        KeepAliveReceiver.startHandlerThread();
        KeepAliveReceiver.registerActivityCallbacks();
    }

    /** A patch as the patch server describes it: whether it may be applied and its file's digest. */
    public static final class PatchInfo {
        public boolean valid;
        public String signature;
    }
}
