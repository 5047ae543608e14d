/*
 * Holds a wine's name and country as two mutable strings.
 */
package com.weldeza.stepcount.home.data

data class Wine(
    var wineNameCn: String,//葡萄酒名称
    var countryCn: String,//国家
)
