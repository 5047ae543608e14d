/*
 * Groups a log id and result count with a list of Multi entries.
 */
package com.weldeza.stepcount.home.data

data class MultiResult(
    var log_id: Long,
    var result_num: Int,
    var result:List<Multi>,
)
