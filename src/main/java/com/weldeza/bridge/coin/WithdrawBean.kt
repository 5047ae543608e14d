/*
 * Immutable record pairing a description with level_id and level integers.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class WithdrawBean(
    val desc: String,
    val level_id: Int,
    val `level`: Int
)
