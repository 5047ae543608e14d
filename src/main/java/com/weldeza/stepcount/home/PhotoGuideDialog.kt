/*
 * Shows a dialog with a given image resource and a close button that dismisses it. Back presses
 * and outside touches are ignored, so the button is the user's way out. On dismiss, any pending
 * post of dismissAction is removed.
 */
package com.weldeza.stepcount.home

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.home.support.IdValues
import app.home.support.LayoutValues
import app.ui.dialog2.SizedDialog
import com.weldeza.stepcount.tools.HandlerUtilsKt.cancelPending
import crop.CroppedImageView

class PhotoGuideDialog(
    context: Context,
    private val imageResId: Int
) : SizedDialog(
    context,
    LayoutInflater.from(context).inflate(LayoutValues.photoGuideDialog, FrameLayout(context)),
    -1,
    -2, 0, 0.3f
), DialogInterface.OnDismissListener {

    /**
     * Checks isShowing first, so a run after the dialog has closed does nothing.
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
        // If the layout has no view with this id, the image is not set and no error is raised.
        findViewById<CroppedImageView>(IdValues.guideImage)?.setImageResource(imageResId)
        findViewById<TextView>(IdValues.closeButton)?.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        cancelPending(dismissAction)
    }

    private fun onCloseClick(v: View){
        dismiss()
    }

}
