package app.camera.popup;

import android.os.Handler;

import java.util.concurrent.Executor;

import app.core.StringTable;
import runtime.jvm.internal.Checks;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        Checks.checkNotNull(handler, StringTable.resolve(""));
        this.handler = handler;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public void execute(Runnable command) {
        Checks.checkNotNull(command, StringTable.resolve(""));
        this.handler.post(command);
    }
}
