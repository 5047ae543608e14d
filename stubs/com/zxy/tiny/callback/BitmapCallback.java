package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/** Part of the Tiny stand-in: the result of a bitmap compression. */
public interface BitmapCallback {
    void callback(boolean success, Bitmap bitmap, Throwable error);
}
