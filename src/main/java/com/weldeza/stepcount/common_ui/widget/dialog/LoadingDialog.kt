/*
 * Shows a loading dialog with an optional message that the user cannot cancel. It can close itself
 * on a timer and report its dismissal to a callback. When autoDismiss is set, show posts the
 * shared dismissAction. onDismiss removes that pending post before invoking the callback, so a
 * manual dismiss leaves no timer running.
 */
package com.weldeza.stepcount.common_ui.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.lib.ui.res.LayoutIds
import app.lib.ui.res.ViewIds
import app.ui.dialog2.SizedDialog
import com.weldeza.stepcount.tools.HandlerUtilsKt.cancelPending
import com.weldeza.stepcount.tools.HandlerUtilsKt.postDelayed as runDelayed

class LoadingDialog @JvmOverloads constructor(
    context: Context,
    var message: String? = null,
    private val onDismissCallback: (() -> Unit)? = null,
    private val autoDismiss: Boolean = false
) : SizedDialog(
    context,
    LayoutInflater.from(context).inflate(LayoutIds.loadingDialog, FrameLayout(context)),
    -1,
    -2, 0, 0.3f
), DialogInterface.OnDismissListener {

    /**
     * One stored instance, so the reference that is posted is the same one cancelled; the
     * isShowing check makes a late run do nothing.
     */
    private val dismissAction: () -> Unit = {
        if (isShowing) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setOnDismissListener(this)
        updateMessage()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        cancelPending(dismissAction)
        onDismissCallback?.invoke()
    }

    override fun show() {
        // Prevents a repeated show from posting a second timer.
        if (!isShowing) {
            super.show()
            // Closes the dialog by itself after five seconds
            if (autoDismiss) {
                runDelayed(5000, dismissAction)
            }
        }
    }

    fun updateMessage() {
        // A null or empty message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(message)) {
            findViewById<TextView>(ViewIds.loadingText)?.text = message
        }
    }

    companion object

}
