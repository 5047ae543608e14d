package core.floating.main.config.scope

import android.app.Activity
import android.view.View
import com.petterp.floatingx.assist.FxGravity
import core.floating.main.common.ui.FloatingControl

/** Replacement for FloatingX's scope config (not served): the settings of a floating view attached to one activity. */
class FloatingConfig private constructor(
    val gravity: FxGravity,
    val margins: FloatArray,
    val edgeAdsorption: Boolean,
    val offsetX: Float,
    val layoutId: Int,
    val clickListener: View.OnClickListener?,
) {
    fun attach(activity: Activity): FloatingControl = FloatingControl(activity, this)

    class Builder {
        private var gravity = FxGravity.RIGHT_OR_BOTTOM
        private var margins = FloatArray(4)
        private var edgeAdsorption = true
        private var offsetX = 0f
        private var layoutId = 0
        private var clickListener: View.OnClickListener? = null

        fun setGravity(gravity: FxGravity) = apply { this.gravity = gravity }

        fun setBorderMargin(top: Float, left: Float, bottom: Float, right: Float) = apply { margins = floatArrayOf(top, left, bottom, right) }

        fun setEdgeAdsorption(enabled: Boolean) = apply { edgeAdsorption = enabled }

        fun setOffsetX(offsetX: Float) = apply { this.offsetX = offsetX }

        fun setLayout(layoutId: Int) = apply { this.layoutId = layoutId }

        fun setOnClickListener(clickListener: View.OnClickListener) = apply { this.clickListener = clickListener }

        fun build() = FloatingConfig(gravity, margins, edgeAdsorption, offsetX, layoutId, clickListener)
    }
}
