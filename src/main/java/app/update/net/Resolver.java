package app.update.net;

import android.net.Uri;
import android.os.Environment;

/** Where a URI points. */
public final class Resolver {
    private Resolver() {
    }

    /** True for a file URI or path on the shared external storage. */
    public static boolean isExternal(String uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.startsWith("/") ? uri : Uri.parse(uri).getPath();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path != null && path.startsWith(root);
    }
}
