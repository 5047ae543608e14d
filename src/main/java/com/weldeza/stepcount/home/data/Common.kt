/*
 * Holds one scored result entry; root and wineNameCn default to empty strings when omitted.
 */
package com.weldeza.stepcount.home.data

data class Common (
        var score: Float,
        var root: String = "",
        var keyword: String,
        var wineNameCn: String = "",
)
