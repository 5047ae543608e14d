package app.download.job;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** File helpers of the download worker. */
public final class DownloadFileUtils {
    private DownloadFileUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** The app's download directory: the external files Downloads dir, else the internal files dir. */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }

    /** The file URI of a local path, as kept in a download row. */
    public static String encodePath(String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
