package core.lib.common.ui.web

import android.content.Context
import app.download.ui.DownloadHelper

/** The web part's downloader: the app's download helper, set up for [context]. */
class WebDownloadHelper(context: Context) : DownloadHelper() {
    init {
        register(context)
    }
}
