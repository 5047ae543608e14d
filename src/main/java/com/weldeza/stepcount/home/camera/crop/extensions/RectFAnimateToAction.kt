package com.weldeza.stepcount.home.camera.crop.extensions

import android.graphics.RectF

// No-op callback used by default for each animated RectF step
val rectFAnimateToAction: (RectF) -> Unit = {}
