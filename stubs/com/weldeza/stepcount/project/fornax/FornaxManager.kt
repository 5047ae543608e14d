package com.weldeza.stepcount.project.fornax

import android.content.Context

/** Stand-in for the vendor's "Fornax" SDK (not to be had): it is never set up here, so it is never ready. */
object FornaxManager {
    fun isReady(context: Context?): Boolean = false
}
