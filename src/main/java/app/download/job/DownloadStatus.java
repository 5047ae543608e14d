package app.download.job;

import android.content.Context;
import android.net.Uri;

/** Where the download rows live and how their status codes group. */
public final class DownloadStatus {
    private DownloadStatus() {
    }

    /** The rows of {@link DownloadProvider} for this app. */
    public static Uri contentUri(Context context) {
        return Uri.parse("content://" + DownloadProvider.authority(context) + "/" + DownloadProvider.TABLE);
    }

    /** A failed download: an HTTP error or one of the 4xx/5xx codes of the worker. */
    public static boolean isError(int status) {
        return status >= 400 && status < 600;
    }

    /** Pending, running, paused or waiting: not finished yet. */
    public static boolean isActive(int status) {
        return status >= 100 && status < 200;
    }

    /** Finished with success. */
    public static boolean isSuccess(int status) {
        return status >= 200 && status < 300;
    }
}
