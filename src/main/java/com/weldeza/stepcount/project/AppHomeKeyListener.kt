/*
 * Listens for one system broadcast and checks its reason extra against three values, the third
 * only on two device brands. A matching event is passed after one second to a single callback on
 * the main thread. init creates an instance whose callback sends a fixed action through
 * LocalBroadcastManager inside the app, then registers the receiver. A lastEventTime kept inside
 * the receiver drops events that arrive within a second of the last handled one.
 */
package com.weldeza.stepcount.project

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.StringTable

class AppHomeKeyListener(private val context: Context) {

    /**
     * Bound to the main looper, so the callback runs on the UI thread whatever thread delivers the
     * broadcast.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * When null, matching events still reset the throttle window but nobody is notified.
     */
    var homeKeyCallback: ((String) -> Unit)? = null

    private val homeKeyReceiver = object : BroadcastReceiver() {
        // Starts at 0, so the first matching event always passes the one-second check.
        private var lastEventTime = 0L

        override fun onReceive(ctx: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action ?: return
            if (action != StringTable.resolve("")) return

            val reason = intent.getStringExtra(StringTable.resolve("")) ?: return
            val now = System.currentTimeMillis()
            // Ignore events arriving within a second of the last handled one
            if (now - lastEventTime < 1000) return

            when {
                reason == StringTable.resolve("") -> {
                    // The timestamp is set only when a reason matches, so other reasons never
                    // reset the window; for example, a match at 5000 ms drops another at 5800 ms
                    // but lets one at 6100 ms through.
                    lastEventTime = System.currentTimeMillis()
                    postAction { notifyHome(this@AppHomeKeyListener) }
                }

                reason == StringTable.resolve("") -> {
                    lastEventTime = System.currentTimeMillis()
                    postAction { notifyLongPress(this@AppHomeKeyListener) }
                }

                hasSpecialBrand() &&
                        reason == StringTable.resolve("") -> {
                    lastEventTime = System.currentTimeMillis()
                    postAction { notifyFallback(this@AppHomeKeyListener) }
                }
            }
        }
    }

    fun registerReceiver() {
        try {
            val filter = IntentFilter(StringTable.resolve(""))
            // Any failure here is swallowed, leaving the listener silently inactive.
            context.registerReceiver(homeKeyReceiver, filter)
        } catch (_: Exception) {
        }
    }

    // Some device brands report the home key with an extra reason value
    private fun hasSpecialBrand(): Boolean {
        return StringTable.resolve("").equals(Build.BRAND, ignoreCase = true) ||
                StringTable.resolve("").equals(Build.BRAND, ignoreCase = true)
    }

    companion object {
        fun init(application: Application) {
            AppHomeKeyListener(application).apply {
                // The reason string is ignored, so all three cases send the same local broadcast.
                homeKeyCallback = { _ ->
                    val intent = Intent().apply { action = StringTable.resolve("") }
                    LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
                }
                registerReceiver()
            }
        }
    }

    private fun postAction(action: Runnable) {
        // The delay means each handled event reaches the callback one second after it arrived.
        mainHandler.postDelayed(action, 1000)
    }

    private inline fun notifyHome(listener: AppHomeKeyListener) {
        listener.homeKeyCallback?.invoke(StringTable.resolve(""))
    }

    private inline fun notifyLongPress(listener: AppHomeKeyListener) {
        listener.homeKeyCallback?.invoke(StringTable.resolve(""))
    }

    private inline fun notifyFallback(listener: AppHomeKeyListener) {
        listener.homeKeyCallback?.invoke(StringTable.resolve(""))
    }
}
