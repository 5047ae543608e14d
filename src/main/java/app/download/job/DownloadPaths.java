package app.download.job;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** The path a single-stream download is saved to. */
public final class DownloadPaths {
    private DownloadPaths() {
    }

    /**
     * The file for fileName (a file URI or a name in the download dir); a name that is taken gets "-N" before its
     * extension.
     */
    public static String create(Context context, String url, String fileName, String hint, String extra,
                                 String mimeType, int destination, long totalBytes, DownloadListener listener) {
        File file = fileName != null && fileName.startsWith("file:")
                ? new File(Uri.parse(fileName).getPath())
                : new File(DownloadFileUtils.getDownloadDir(context), fileName == null ? "download" : fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, base + "-" + n + extension);
        }
        return file.getAbsolutePath();
    }
}
