package com.didiglobal.booster.instrument;

import android.widget.Toast;

/** Stand-in for Booster's toast instrument (not served by Maven Central): shows the toast it is given. */
public final class ShadowToast {

    public static void show(Toast toast) {
        toast.show();
    }
}
