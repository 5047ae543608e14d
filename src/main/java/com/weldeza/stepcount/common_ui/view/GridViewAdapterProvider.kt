/*
 * Returns a new GridMenuAdapter on every call, acting as a no-argument factory function.
 */
package com.weldeza.stepcount.common_ui.view

import app.lib.ui.res.adapter.GridMenuAdapter

object GridViewAdapterProvider : () -> GridMenuAdapter {
    override fun invoke(): GridMenuAdapter {
        return GridMenuAdapter()
    }
}
