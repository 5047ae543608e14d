package core.web

import android.app.Application
import app.cache.config.DefaultConfigSource

/** The web/plugin download part: the app hands it its config source (prompt dialog, downloader, logo) once agreed. */
object WebPage {
    var application: Application? = null
        private set
    var source: DefaultConfigSource? = null
        private set

    fun attach(application: Application, source: DefaultConfigSource) {
        this.application = application
        this.source = source
    }
}
