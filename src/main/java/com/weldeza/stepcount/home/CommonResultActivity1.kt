package com.weldeza.stepcount.home

import android.graphics.Bitmap
import appkit.env.holder.AppContext
import core.base.common.gallery.GalleryService
import core.base.common.service.Services
import core.base.lib.ext.saveToGallery
import core.base.lib.ext.showToast
import app.core.StringTable
import core.permission.request.ChannelHelper

internal class PermissionCallbackImpl(
    private val bitmap: Bitmap?,
    private val activity: CommonResultActivity
) : ChannelHelper {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (bitmap != null) {
            runCatching {
                val fileName = "${System.currentTimeMillis()}_${Math.random() * 100}"
                val context = AppContext.getContext()
                val path = bitmap.saveToGallery(context, fileName).toString()
                Services.get(GalleryService::class.java).onImageSaved(AppContext.getContext(), path)
            }.exceptionOrNull()
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        showToast(activity, StringTable.resolve(""))
    }
}
