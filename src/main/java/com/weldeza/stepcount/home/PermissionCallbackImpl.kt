/*
 * Permission callback that, once storage access is granted, saves the bitmap under a
 * timestamp-plus-random name and notifies the gallery service; a failed save or a denied
 * permission shows a toast on the activity.
 */
package com.weldeza.stepcount.home

import android.graphics.Bitmap
import app.config.core.AppContext
import app.common.module.service.ServiceLocator as Services
import app.media.image.ImageStore
import app.media.image.ToastUtils.showToast
import core.base.common.gallery.GalleryService
import app.core.StringTable
import com.hjq.permissions.OnPermissionCallback

internal class PermissionCallbackImpl(
    private val bitmap: Bitmap?,
    private val activity: CommonResultActivity
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // A null bitmap is ignored; checkNotNull turns a null path from saveBitmap into an
        // exception that the onFailure toast handles.
        if (bitmap != null) {
            runCatching {
                val fileName = "${System.currentTimeMillis()}_${Math.random() * 100}"
                val context = AppContext.getContext()
                val path = checkNotNull(ImageStore.saveBitmap(bitmap, context, fileName, null, 75)).toString()
                Services.get(GalleryService::class.java).onImageSaved(AppContext.getContext(), path)
            }.onFailure { showToast(activity, StringTable.resolve(""), 0) }
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // The toast shows whether or not doNotAskAgain is set.
        showToast(activity, StringTable.resolve(""), 0)
    }
}
