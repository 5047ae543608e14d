/*
 * Log id, WordsResult list and count, each nullable and read-only.
 */
package com.weldeza.stepcount.home.data

data class WordResultEntity(
    val log_id: Long?,
    val words_result: List<WordsResult>?,
    val words_result_num: Int?,
)
