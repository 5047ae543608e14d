package app.camera.popup;

import android.os.Handler;
import android.os.Looper;

import app.core.StringTable;
import runtime.jvm.internal.Checks;

public final class MainThreadExecutor extends HandlerExecutor {
    public MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void execute(Runnable command) {
        Checks.checkNotNull(command, StringTable.resolve(""));
        getHandler().post(command);
    }
}
