/*
 * Lazily creates one process-wide ImageLoader and caches it. get() reads the cache without locking
 * and only falls into the synchronized createImageLoader on a miss. Creation tries a registered
 * loaderSource first, then the application context if it implements ImageLoaderSource, then
 * ImageLoader.create.
 */
package app.image;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import coil.ImageLoader;


public final class ImageLoaderHolder {
    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();
    public static ImageLoaderSource loaderSource;
    public static ImageLoader cachedLoader;


    public final synchronized ImageLoader createImageLoader(Context context) {
        ImageLoader imageLoader = null;
        // Re-checked under the lock, so two threads missing the cache together still build only
        // one loader.
        if (cachedLoader != null) {
            return cachedLoader;
        }
        if (loaderSource != null) {
            imageLoader = loaderSource.newImageLoader();
        }
        if (imageLoader == null) {
            Context application = context.getApplicationContext();
            ImageLoaderSource imageLoaderSource = null;
            if (application instanceof ImageLoaderSource) {
                imageLoaderSource = (ImageLoaderSource) application;
            }
            if (imageLoaderSource != null) {
                imageLoader = imageLoaderSource.newImageLoader();
            }
            if (imageLoader == null) {
                imageLoader = ImageLoader.create(context);
            }
        }
        // The source is cleared once a loader exists, because the cache answers every later call
        // and the source is never asked again.
        loaderSource = null;
        cachedLoader = imageLoader;
        return imageLoader;
    }

    public static final ImageLoader get(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ImageLoader imageLoader = cachedLoader;
        if (imageLoader == null) {
            imageLoader = INSTANCE.createImageLoader(context);
        }
        return imageLoader;
    }
}
