/*
 * Wraps the daily list of WithdrawBean entries, and @Keep stops code shrinkers from removing or
 * renaming the class.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class WithdrawInfo(
    val daily: ArrayList<WithdrawBean>
)
