package com.weldeza.stepcount.home.camera.crop.extensions

// No-op callback used by default when a scale-to-point animation ends
val animateScaleToPointAction: () -> Unit = {}
