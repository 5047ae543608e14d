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
