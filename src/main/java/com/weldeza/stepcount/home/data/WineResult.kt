/*
 * Pairs one Wine with a numeric log id and result count.
 */
package com.weldeza.stepcount.home.data

data class WineResult(
    var log_id: Long,
    var result_num: Int,
    var result: Wine,
)
