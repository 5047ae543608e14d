/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api;

import android.content.Context;

public class UIUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getScreenWidthDp(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        return m.widthPixels / m.density;
    }
}
