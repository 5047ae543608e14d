package com.zxy.tiny.core;

import android.graphics.Bitmap;

/** Part of the Tiny stand-in: the source of a compression. */
public final class CompressEngine {
    private final Bitmap bitmap;

    public CompressEngine(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapCompressEngine asBitmap() {
        return new BitmapCompressEngine(bitmap);
    }
}
