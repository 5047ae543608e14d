package app.media.image;

import android.content.Context;

/**
 * Toast 輔助函數
 */
public final class ToastHelper {

    /**
     * 顯示 Toast 訊息
     *
     * @param context Context，為 null 時不顯示
     * @param message 訊息字串資源 ID
     * @param duration Toast 持續時間
     */
    public static final void showToast(Context context, int message, int duration) {
        if (context == null) {
            return;
        }

        final Context appContext = context.getApplicationContext();

        final String msg = context.getApplicationContext().getString(message);
        ToastUtils.showToast(appContext, msg, duration);
    }
}
