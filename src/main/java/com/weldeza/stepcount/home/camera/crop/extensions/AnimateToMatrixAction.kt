package com.weldeza.stepcount.home.camera.crop.extensions

// No-op callback used by default when a matrix animation ends
val animateToMatrixAction: () -> Unit = {}
