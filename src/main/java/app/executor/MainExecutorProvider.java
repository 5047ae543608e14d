/*
 * Supplies an Executor for main-thread work: on API 28 and above it uses the Context's own, and on
 * older releases it falls back to MainThreadExecutor.
 */
package app.executor;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;

import app.camera.popup.MainThreadExecutor;

/**
 * 主线程 Executor 统一获取入口。
 */
public final class MainExecutorProvider {

    public static final Executor getMainExecutor(Context context) {
        // API 28 起可直接使用 Context 提供的主线程 Executor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return context.getMainExecutor();
        }
        // Each call below API 28 creates a new instance.
        return new MainThreadExecutor();
    }
}
