package com.weldeza.stepcount.home.data

/** Where a recognised object stands on the picture. */
data class Location(
    var left: Int,
    var top: Int,
    var width: Int,
    var height: Int,
)
