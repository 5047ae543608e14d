package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

import app.image.cropper.task.BitmapCropTask;
import app.image.cropper.task.BitmapUtils;

/**
 * Stand-in of Android-Image-Cropper's crop view (not served): shows the picture of a uri, rotates it, and crops it
 * (the crop window is the whole picture) with the tree's own BitmapUtils; keeps the last async crop result.
 */
public class CropImageView extends ImageView {
    public enum RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    private Bitmap bitmap;
    public BitmapCropTask.Result lastResult;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUriAsync(Uri uri) {
        bitmap = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        setImageBitmap(bitmap);
    }

    public void rotateImage(int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            setImageBitmap(bitmap);
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        return BitmapUtils.cropBitmap(bitmap, new float[]{0, 0, w, 0, w, h, 0, h}, 0, false, 1, 1, false, false).bitmap;
    }

    public void onImageCroppingAsyncComplete(BitmapCropTask.Result result) {
        lastResult = result;
    }
}
