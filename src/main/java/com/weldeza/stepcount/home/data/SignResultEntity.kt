/*
 * Pairs a nullable log id with a nullable ReSignResultSection holding the landmark.
 */
package com.weldeza.stepcount.home.data

data class SignResultEntity(
    val log_id:Long?,
    val result:ReSignResultSection?
)
