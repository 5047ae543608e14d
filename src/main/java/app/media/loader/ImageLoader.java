package app.media.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Loads a picture into an image view: with(context).setThumbnail(bitmap).into(view). */
public final class ImageLoader {
    private Bitmap thumbnail;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader setThumbnail(Bitmap bitmap) {
        thumbnail = bitmap;
        return this;
    }

    public void into(ImageView view) {
        view.setImageBitmap(thumbnail);
    }
}
