package app.common.core.support.popup.graphics.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap turns by EXIF orientation (3: 180 degrees, 6: 90, 8: 270; others unchanged). */
public final class BitmapRotation {
    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        int degrees = orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
