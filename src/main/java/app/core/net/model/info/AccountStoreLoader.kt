package app.core.net.model.info

import android.content.Context
import android.os.Handler
import android.os.Looper

/** The account store at start: reads whether an account is saved (off the main thread), then tells the holder it is ready. */
object AppInfo {
    interface SingletonHolder {
        fun onReady()
    }

    fun activities(context: Context, holder: SingletonHolder) {
        val appContext = context.applicationContext
        Thread {
            app.account.sdk.impl.user.AppInfo.isSaved(appContext)
            Handler(Looper.getMainLooper()).post { holder.onReady() }
        }.start()
    }
}
