/*
 * Shows toasts. On API 25 showToast routes them through ToastRunnable, which runs on the main
 * thread, reuses one static Toast and swaps that Toast's internal handler for SafeHandler, which
 * catches exceptions thrown while a message is handled. The swap reads the mTN and mHandler fields
 * by reflection and caches the Field objects in static fields guarded by reflectionReady. On other
 * API levels showToast builds and shows a new Toast on each call.
 */
package app.ui.binding.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;

import java.lang.reflect.Field;

/**
 * @desc: toast工具
 */
public class ToastUtils {
    public static Field tnField;
    public static Field handlerField;
    /**
     * Set only after both fields are found and made accessible; if either lookup fails it stays
     * false, and the lookup is retried on the next hook.
     */
    public static boolean reflectionReady;

    /**
     * Written only by ToastRunnable.run. The first Toast keeps the context it was made with, and
     * later runs change only its text and duration.
     */
    public static Toast currentToast;

    // 包装 Toast 内部的 Handler，吞掉分发消息时抛出的异常
    public static class SafeHandler extends Handler {

        public Handler handler;

        /**
         * The no-argument Handler constructor binds this wrapper to the calling thread's Looper;
         * on the showToast path that is the main thread.
         */
        public SafeHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message message) {
            try {
                if (this.handler != null) {
                    this.handler.handleMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                // Handler.dispatchMessage runs a message's callback or calls handleMessage above,
                // so errors from either are dropped here.
                super.dispatchMessage(message);
            } catch (Exception ignore) {
            }
        }
    }

    public static void hookToast(Toast toast) {
        hookHandler(toast);
    }

    // 通过反射把 Toast.mTN.mHandler 替换为 SafeHandler
    public static void hookHandler(Toast toast) {
        // Returns before any reflection on other API levels; needsHandlerHook is true for 24 and
        // 25, but showToast reaches this only on 25.
        if (!needsHandlerHook()) {
            return;
        }
        try {
            if (!reflectionReady) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                reflectionReady = true;
            }
            // Each call wraps whatever handler is currently in the field. A failure at any step is
            // ignored and leaves the Toast unchanged, since the set comes last.
            Object mTN = tnField.get(toast);
            Handler originalHandler = (Handler) handlerField.get(mTN);
            handlerField.set(mTN, new SafeHandler(originalHandler));
        } catch (Exception ignore) {
        }
    }

    // 仅 Android 7.0 / 7.1 需要 hook
    public static boolean needsHandlerHook() {
        int version = Build.VERSION.SDK_INT;
        return version == Build.VERSION_CODES.N_MR1 || version == Build.VERSION_CODES.N;
    }

    public static class ToastRunnable implements Runnable {
        public Context context;
        public CharSequence text;
        public int duration;
        public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        public int xOffset = 0;
        public int yOffset = 0;

        public ToastRunnable(Context context, CharSequence text, int duration) {
            // The default placement is bottom centre, raised by 64 dp: at density 2.625 that is 64
            // * 2.625 + 0.5 = 168.5, truncated to 168 px.
            this(context, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dpToPixels(context, 64));
        }

        public ToastRunnable(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
            this.context = context;
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        @SuppressLint("ShowToast")
        @Override
        public void run() {
            try {
                if (getCurrentToast() == null) {
                    setCurrentToast(Toast.makeText(context, text, duration));
                } else {
                    getCurrentToast().setText(text);
                    getCurrentToast().setDuration(duration);
                }
                ToastUtils.hookToast(getCurrentToast());
                getCurrentToast().setGravity(gravity, xOffset, yOffset);
                ShadowToast.show(getCurrentToast());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast setCurrentToast(Toast toast) {
        currentToast = toast;
        return toast;
    }

    public static int dpToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative results to the nearest integer: 10 dp
        // at density 1.55 gives 15.5 + 0.5 = 16.
        return (int) (valueInDp * metrics.density + 0.5f);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastUtils.ToastRunnable runnable = new ToastUtils.ToastRunnable(context, text, duration);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing or destroyed Activity gets no toast at all. runOnUiThread runs the
                // task at once when already on the UI thread and posts it otherwise.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(runnable);
                }
            } else {
                // Other contexts post to their main Looper, so the runnable runs later even when
                // the caller is already on the main thread.
                new Handler(context.getMainLooper()).post(runnable);
            }
        } else {
            ShadowToast.show(Toast.makeText(context, text, duration));
        }
    }
}
