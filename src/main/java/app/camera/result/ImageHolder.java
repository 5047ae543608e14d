package app.camera.result;

import android.graphics.Bitmap;

/**
 * Image holder.
 */
public final class ImageHolder {
    public static final ImageHolder instance = new ImageHolder();

    public static String thumbnailPath = "";
    public static String photoPath = "";
    public static Bitmap thumbnail;
    public static Bitmap photo;
    public static String base64 = "";

    /** The cropped picture the result screens start from. */
    public static Bitmap sourceBitmap() {
        return thumbnail;
    }

    /** The picture the result screens show and detect on. */
    public static Bitmap detectBitmap() {
        return photo;
    }

    public static void updateBitmap(Bitmap bitmap) {
        photo = bitmap;
    }

    /** The shown picture as base64 text, sent to the recognition service. */
    public static String base64() {
        return base64;
    }

    public static void updateBase64(String encoded) {
        base64 = encoded;
    }

    /**
     * Gets photo path
     *
     * @return photo path
     */
    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Sets photo path
     *
     * @param path photo path
     */
    public void setPhotoPath(String path) {
        photoPath = path;
    }

    /**
     * Gets photo.
     *
     * @return photo
     */
    public Bitmap getPhoto() {
        return photo;
    }

    /**
     * Sets photos.
     *
     * @param bitmap photo
     */
    public void setPhoto(Bitmap bitmap) {
        photo = bitmap;
    }

    /**
     * Gets thumbnail path
     *
     * @return thumbnail
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Sets Thumbnail path
     *
     * @param path path
     */
    public void setThumbnailPath(String path) {
        thumbnailPath = path;
    }

    /**
     * Gets the thumbnail.
     *
     * @return thumbnail
     */
    public Bitmap getThumbnail() {
        return thumbnail;
    }

    /**
     * Set the thumbnail.
     *
     * @param bitmap thumbnail
     */
    public void setThumbnail(Bitmap bitmap) {
        thumbnail = bitmap;
    }
}
