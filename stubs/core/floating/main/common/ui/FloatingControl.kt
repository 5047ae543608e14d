package core.floating.main.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import core.floating.main.config.scope.FloatingConfig

/**
 * Replacement for FloatingX's control (not served): the floating view in the activity's content frame. It can be
 * dragged and, with edge adsorption, snaps to the nearer side when let go; a tap runs the click listener.
 */
class FloatingControl(private val activity: Activity, private val config: FloatingConfig) {
    var view: View? = null
        private set

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        val floating = view ?: LayoutInflater.from(activity).inflate(config.layoutId, content, false).also { created ->
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, config.gravity.value)
            params.setMargins(config.margins[1].toInt(), config.margins[0].toInt(), config.margins[3].toInt(), config.margins[2].toInt())
            content.addView(created, params)
            created.setOnClickListener(config.clickListener)
            created.setOnTouchListener(Dragger(content))
            view = created
        }
        floating.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }

    private inner class Dragger(private val parent: View) : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var moved = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX - v.translationX
                    downY = event.rawY - v.translationY
                    moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    v.translationX = event.rawX - downX
                    v.translationY = event.rawY - downY
                    moved = true
                }
                MotionEvent.ACTION_UP -> {
                    if (!moved) return v.performClick()
                    if (config.edgeAdsorption) {
                        val left = v.left + v.translationX
                        val toLeft = left + v.width / 2f < parent.width / 2f
                        v.translationX = if (toLeft) -v.left.toFloat() else (parent.width - v.right).toFloat()
                    }
                }
            }
            return true
        }
    }
}
