@file:JvmName("DelayedActions")

package com.weldeza.stepcount.tools

import android.os.Handler
import android.os.Looper

// The Kotlin form of the delayed-action helpers that the dialogs import: an action posted on the main thread, and
// taken back before it runs.
private val mainHandler = Handler(Looper.getMainLooper())
private val pending = HashMap<() -> Unit, Runnable>()

fun runDelayed(delayMillis: Long, action: () -> Unit) {
    val task = Runnable {
        pending.remove(action)
        action()
    }
    pending[action] = task
    mainHandler.postDelayed(task, delayMillis)
}

fun cancelPending(action: () -> Unit) {
    pending.remove(action)?.let { mainHandler.removeCallbacks(it) }
}
