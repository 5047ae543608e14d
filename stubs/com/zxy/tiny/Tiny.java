package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;

import app.media.compress.bitmap.CompressResult;

/**
 * Stand-in of the Tiny image compressor (not served): source(bitmap).build() gives the compression of that bitmap
 * (see CompressResult); options give the target size.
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

    public Source source(Bitmap bitmap) {
        return new Source(bitmap);
    }

    public static final class Source {
        private final Bitmap bitmap;

        Source(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public CompressResult build() {
            return new CompressResult(bitmap);
        }
    }

    /** Target size (0: longest side at most 1280 px) and JPEG quality of the compression. */
    public static final class BitmapCompressOptions {
        public int width;
        public int height;
        public int quality = 76;
    }
}
