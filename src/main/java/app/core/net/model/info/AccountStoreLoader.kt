package app.core.net.model.info

import android.content.Context
import android.os.Handler
import android.os.Looper

/** The account store at start: reads whether an account is saved (off the main thread), then tells the holder it is ready. */
object AccountStoreLoader {
    interface ReadyListener {
        fun onReady()
    }

    fun load(context: Context, holder: ReadyListener) {
        val appContext = context.applicationContext
        Thread {
            app.account.sdk.impl.user.AccountManager.isSaved(appContext)
            Handler(Looper.getMainLooper()).post { holder.onReady() }
        }.start()
    }
}
