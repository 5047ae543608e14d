package core.base.common.gallery;

import android.content.Context;

/** Told of each picture a result screen saved to the gallery (path: the saved image's address). */
public interface GalleryService {
    void onImageSaved(Context context, String path);
}
