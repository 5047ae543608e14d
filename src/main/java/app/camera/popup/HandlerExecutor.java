/*
 * Adapts an Android Handler to the Executor interface, so each submitted Runnable is posted to
 * that handler's queue and runs on its looper thread.
 */
package app.camera.popup;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;

import java.util.concurrent.Executor;

import app.core.StringTable;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        Intrinsics.checkNotNull(handler, StringTable.resolve(""));
        this.handler = handler;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public void execute(Runnable command) {
        Intrinsics.checkNotNull(command, StringTable.resolve(""));
        // Posting only enqueues, so the command runs later on the handler's thread and never
        // inline in the caller.
        this.handler.post(command);
    }
}
