/*
 * Holds one nullable, read-only string of words per result entry.
 */
package com.weldeza.stepcount.home.data

data class WordsResult(
    val words: String?
)
