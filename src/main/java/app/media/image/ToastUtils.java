/*
 * Null-checks the context and message, then forwards them to the toast helper in
 * app.ui.binding.toast; overloads default the duration to 0.
 */
package app.media.image;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;


import app.core.StringTable;

public final class ToastUtils {

    static {
        new ToastUtils();
    }
    
    public static final void showToast(Context context, String msg, int duration) {
        Intrinsics.checkNotNullParameter(context, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(msg, StringTable.decode(""));
        app.ui.binding.toast.ToastUtils.showToast(context, msg, duration);
    }
    
    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0);
    }

    // Bit 4 of the mask selects the default duration 0
    public static void showToast(Context context, String msg, int duration, int mask, Object marker) {
        // For example, mask 4 with duration 1 passes 0, while mask 0 passes 1.
        showToast(context, msg, (mask & 4) != 0 ? 0 : duration);
    }
}
