package com.weldeza.stepcount.common_ui.view

import app.lib.ui.res.adapter.AdController

object GridViewAdapterProvider : () -> AdController {
    override fun invoke(): AdController {
        return AdController()
    }
}
