package app.image;

import coil.ImageLoader;

/**
 * Supplies an {@link ImageLoader}.
 */
public interface ImageLoaderSource {

    ImageLoader newImageLoader();

}
