/*
 * Holds one result entry with its score, name, location and probability.
 */
package com.weldeza.stepcount.home.data

data class Multi (
    var score: Float,
    var name: String,
    var location: Location,
    var probability: Float,
)
