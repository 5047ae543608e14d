package com.petterp.floatingx.assist

import android.view.Gravity

/** Replacement for FloatingX's gravity (not served): where the floating view sits in the activity. */
enum class FxGravity(val value: Int) {
    LEFT_OR_TOP(Gravity.START or Gravity.TOP),
    RIGHT_OR_TOP(Gravity.END or Gravity.TOP),
    LEFT_OR_BOTTOM(Gravity.START or Gravity.BOTTOM),
    RIGHT_OR_BOTTOM(Gravity.END or Gravity.BOTTOM),
}
