package app.image.cropper.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Task that crops an image, given either as a bitmap or as a URI, on a background thread and
 * hands the result to the crop image view on the UI thread.
 */
public final class BitmapCropTask extends AsyncTask<Void, Void, BitmapCropTask.Result> {

    /** The reference of the image view to handle completion callback. */
    public final WeakReference<CropImageView> cropImageViewRef;

    /** used only for bitmap cropping mode, null in uri cropping mode. */
    public final Bitmap bitmap;

    /** used only for uri cropping mode, null in bitmap cropping mode. */
    public final Uri sourceUri;

    /** The context of the crop image view widget used for loading of bitmap by Android imaging
     * framework. */
    public final Context context;

    /** Points to crop the bitmap to */
    public final float[] cropPoints;

    /** Degrees the image was rotated after loading */
    public final int degreesRotated;

    public final boolean fixAspectRatio;

    public final int aspectRatioX;

    public final int aspectRatioY;

    /** target width to resize the cropped image to */
    public final int reqWidth;

    /** target height to resize the cropped image to */
    public final int reqHeight;

    /** flag indicating if the resulting bitmap should be flipped horizontally */
    public final boolean flipHorizontally;

    /** flag indicating if the resulting bitmap should be flipped vertically */
    public final boolean flipVertically;

    public final CropImageView.RequestSizeOptions requestSizeOptions;

    /** The Android URI to save the cropped image to, null to return the cropped bitmap instead. */
    public final android.net.Uri outputUri;

    /** the compression format to use when writing the image */
    public final Bitmap.CompressFormat compressFormat;

    /** the quality (if applicable) to use when writing the image */
    public final int quality;

    /** Image width used for cropping in uri cropping mode, 0 in bitmap cropping mode. */
    public final int sampleWidth;

    /** Image height used for cropping in uri cropping mode, 0 in bitmap cropping mode. */
    public final int sampleHeight;

    public BitmapCropTask(
            CropImageView cropImageView,
            Bitmap bitmap,
            float[] cropPoints,
            int degreesRotated,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.RequestSizeOptions options,
            android.net.Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {

        cropImageViewRef = new WeakReference<>(cropImageView);
        context = cropImageView.getContext();

        this.bitmap = bitmap;
        this.sourceUri = null;

        this.cropPoints = cropPoints;
        this.degreesRotated = degreesRotated;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        sampleWidth = 0;
        sampleHeight = 0;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        requestSizeOptions = options;
        outputUri = saveUri;
        compressFormat = saveCompressFormat;
        quality = saveCompressQuality;
    }

    public BitmapCropTask(
            CropImageView cropImageView,
            android.net.Uri bitmapUri,
            float[] cropPoints,
            int degreesRotated,
            int orgWidth,
            int orgHeight,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.RequestSizeOptions options,
            android.net.Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {

        cropImageViewRef = new WeakReference<>(cropImageView);
        context = cropImageView.getContext();

        this.sourceUri = bitmapUri;
        bitmap = null;
        this.cropPoints = cropPoints;
        this.degreesRotated = degreesRotated;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        sampleWidth = orgWidth;
        sampleHeight = orgHeight;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        requestSizeOptions = options;
        outputUri = saveUri;
        compressFormat = saveCompressFormat;
        quality = saveCompressQuality;
    }

    /** Crop the image in the background thread using the received parameters. */
    @Override
    public Result doInBackground(Void... params) {
        try {
            if (!isCancelled()) {
                BitmapUtils.CropResult result = null;
                if (sourceUri != null) {
                    result =
                            BitmapUtils.cropBitmapFromUri(
                                    context,
                                    sourceUri,
                                    cropPoints,
                                    degreesRotated,
                                    sampleWidth,
                                    sampleHeight,
                                    fixAspectRatio,
                                    aspectRatioX,
                                    aspectRatioY,
                                    reqWidth,
                                    reqHeight,
                                    flipHorizontally,
                                    flipVertically);
                } else if (bitmap != null) {
                    result =
                            BitmapUtils.cropBitmap(
                                    bitmap,
                                    cropPoints,
                                    degreesRotated,
                                    fixAspectRatio,
                                    aspectRatioX,
                                    aspectRatioY,
                                    flipHorizontally,
                                    flipVertically);
                } else {
                    return new Result((Bitmap) null, 1);
                }

                Bitmap bitmap =
                        BitmapUtils.resizeBitmap(
                                result.bitmap, reqWidth, reqHeight, requestSizeOptions);

                if (outputUri == null) {
                    return new Result(bitmap, result.sampleSize);
                } else {
                    BitmapUtils.saveBitmap(context, bitmap, outputUri, compressFormat, quality);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    return new Result(outputUri, result.sampleSize);
                }
            }
            return null;
        } catch (Exception e) {
            return new Result(e, outputUri != null);
        }
    }

    /** Once complete, see if the crop image view is still around and hand it the result. */
    @Override
    public void onPostExecute(Result result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                CropImageView cropImageView = cropImageViewRef.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.onImageCroppingAsyncComplete(result);
                }
            }
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }

    // region: Inner class: Result

    /** Result of Bitmap cropping request, will contain either Bitmap or Android URI. */
    public static final class Result {

        /** The cropped bitmap */
        public final Bitmap bitmap;

        /** The Android URI the cropped image was saved to. */
        public final android.net.Uri uri;

        /** The error that occurred during request. */
        public final Exception error;

        /** The sample size the image was loaded with, 1 on error. */
        public final int sampleSize;

        public Result(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            uri = null;
            error = null;
            this.sampleSize = sampleSize;
        }

        public Result(android.net.Uri uri, int sampleSize) {
            bitmap = null;
            this.uri = uri;
            error = null;
            this.sampleSize = sampleSize;
        }

        public Result(Exception error, boolean isSave) {
            bitmap = null;
            uri = null;
            this.error = error;
            sampleSize = 1;
        }
    }

    // endregion
}
