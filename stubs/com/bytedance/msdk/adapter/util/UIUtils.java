/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
