package com.weldeza.stepcount.home.data

import android.graphics.RectF

/** One object the counting service found: its box on the picture. */
data class AiResult(
    var rect: RectF,
)
