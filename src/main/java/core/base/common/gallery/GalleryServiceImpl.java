package core.base.common.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.common.module.service.ServiceLocator;
import app.sdk.mine.base.AppModule;

/** Makes each picture a result screen saved known to the gallery: the media scanner is told of its address. */
public final class GalleryServiceImpl implements GalleryService, AppModule {
    @Override
    public void init(Context context) {
        ServiceLocator.register(GalleryService.class.getName(), this);
    }

    @Override
    public void onImageSaved(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
    }
}
