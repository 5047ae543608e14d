package app.media.lyrics;

import android.content.Context;
import android.widget.Toast;

/** Tells the user a message of the score-list tools. */
public final class DownloadNotifier {
    private DownloadNotifier() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
