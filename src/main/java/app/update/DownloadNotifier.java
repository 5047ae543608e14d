package app.update;

import app.crop.R;

/** The message shown when an update can not be downloaded for want of the storage permission. */
public final class DownloadNotifier {
    public static int messageRes = R.string.update_storage_denied;
}
