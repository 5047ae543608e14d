/*
 * Shows a dialog that back presses and outside touches cannot close, so it ends through one of two
 * caller callbacks: onCancel from the close or cancel button, or onConfirm from the confirm button
 * or when the countdown finishes. onCreate wires all three buttons first and starts the countdown
 * last. dismiss cancels the timer, which is the dialog's only mutable state.
 */
package com.weldeza.stepcount.mine.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import common.lib.core.res.R
import common.lib.core.res.timer.CountdownTimer
import app.ui.dialog2.SizedDialog
import common.lib.core.util.Strings
import app.analytics.events.EventTracker
import app.camera.result.CameraLauncher
import app.common.module.service.ServiceLocator

class MineNewUserDialog(context: Context, val onCancel: () -> Unit, val onConfirm: () -> Unit)  :


    SizedDialog(context, LayoutInflater.from(context).inflate(
        R.layout.layoutNewUserDialog, FrameLayout(context)),
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0.7f) {

    /**
     * Kept so dismiss can cancel the running countdown; it stays null until startCountdown runs.
     */
    var countDownTimer: CountdownTimer? = null

    override fun dismiss() {
        super.dismiss()
        // Calling cancel after super.dismiss stops the timer on every close path, including the
        // button handlers. Clearing the field means a repeated dismiss skips it.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCancelable(false), this keeps every close in onCreate tied to a
        // callback.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        EventTracker.track(Strings.resolve(""))
        val adManager = ServiceLocator.get(CameraLauncher::class.java)
        // The icon is swapped only when isAvailable returns true; otherwise the layout's own image
        // stays.
        if (adManager.isAvailable()) {
            val imgIcon = findViewById<ImageView>(R.id.iconImage)
            imgIcon?.setImageResource(R.drawable.iconRes)
        }

        findViewById<ImageView>(R.id.closeButton)?.setOnClickListener {
            onCancel.invoke()
            dismiss()
            EventTracker.track(Strings.resolve(""), action = Strings.resolve(""))
        }

        findViewById<TextView>(R.id.confirmButton)?.setOnClickListener {
            onConfirm.invoke()
            dismiss()
            EventTracker.track(Strings.resolve(""), action = Strings.resolve(""))
        }

        // Behaves like the close button but records no tracking event.
        findViewById<TextView>(R.id.cancelButton)?.setOnClickListener {
            onCancel.invoke()
            dismiss()
        }

        startCountdown()
    }

    // Shows the remaining seconds on the confirm button and confirms automatically when time runs out.
    fun startCountdown() {
        countDownTimer = CountdownTimer(
            6000,
            1000,
            {
                // The button is looked up on each tick. Its text is built from resolved text with
                // the tick value `it` placed in between.
                val confirmButton = findViewById<TextView>(R.id.confirmButton)
                confirmButton?.text = Strings.resolve("") + it + ""
            },
            {
                // The finish lambda takes the same path as a confirm tap: track, onConfirm, then
                // dismiss.
                EventTracker.track(Strings.resolve(""), action = Strings.resolve(""))
                onConfirm.invoke()
                dismiss()
            }
        )
        countDownTimer?.start()
    }
}
