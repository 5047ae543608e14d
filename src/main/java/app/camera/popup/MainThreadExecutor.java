/*
 * Specializes the handler executor to the main looper, so every submitted Runnable is queued for
 * the UI thread.
 */
package app.camera.popup;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.Looper;

import app.core.StringTable;

public final class MainThreadExecutor extends HandlerExecutor {
    public MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void execute(Runnable command) {
        Intrinsics.checkNotNull(command, StringTable.resolve(""));
        getHandler().post(command);
    }
}
