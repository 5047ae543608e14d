package app.image.cropper.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bitmap work of the crop task: crop to the points' bounds (then rotate and flip), resize, save. */
public final class BitmapUtils {

    public static final class CropResult {
        public final Bitmap bitmap;
        public final int sampleSize;

        CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    public static CropResult cropBitmapFromUri(Context context, Uri uri, float[] points, int degreesRotated, int orgWidth,
            int orgHeight, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
            boolean flipHorizontally, boolean flipVertically) throws IOException {
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0 && orgWidth / (sampleSize * 2) >= reqWidth && orgHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap full;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            full = BitmapFactory.decodeStream(in, null, options);
        }
        if (full == null) {
            throw new IOException("cannot decode " + uri);
        }
        float[] scaled = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            scaled[i] = points[i] / sampleSize;
        }
        CropResult result = cropBitmap(full, scaled, degreesRotated, fixAspectRatio, aspectRatioX, aspectRatioY, flipHorizontally, flipVertically);
        return new CropResult(result.bitmap, sampleSize);
    }

    public static CropResult cropBitmap(Bitmap bitmap, float[] points, int degreesRotated, boolean fixAspectRatio, int aspectRatioX,
            int aspectRatioY, boolean flipHorizontally, boolean flipVertically) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        int x = Math.max(0, Math.round(left)), y = Math.max(0, Math.round(top));
        int w = Math.max(1, Math.min(bitmap.getWidth(), Math.round(right)) - x);
        int h = Math.max(1, Math.min(bitmap.getHeight(), Math.round(bottom)) - y);
        Matrix matrix = new Matrix();
        matrix.postRotate(degreesRotated);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return new CropResult(Bitmap.createBitmap(bitmap, x, y, w, h, matrix, true), 1);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0 || options == null || options == CropImageView.RequestSizeOptions.NONE
                || options == CropImageView.RequestSizeOptions.SAMPLING) {
            return bitmap;
        }
        if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (scale >= 1 && options == CropImageView.RequestSizeOptions.RESIZE_INSIDE) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality) throws IOException {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(format, quality, out);
        }
    }
}
