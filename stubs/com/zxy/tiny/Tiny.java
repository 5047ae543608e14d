package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;

import com.zxy.tiny.core.CompressEngine;

/**
 * Stand-in of the Tiny image compressor (not served): source(bitmap).asBitmap() gives the compression of that bitmap
 * (see BitmapCompressEngine); options give the target size.
 */
public final class Tiny {
    private static final Tiny instance = new Tiny();
    public Application application;

    public static Tiny getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public CompressEngine source(Bitmap bitmap) {
        return new CompressEngine(bitmap);
    }

    /** Target size (0: longest side at most 1280 px) and JPEG quality of the compression. */
    public static final class BitmapCompressOptions {
        public int width;
        public int height;
        public int quality = 76;
    }
}
