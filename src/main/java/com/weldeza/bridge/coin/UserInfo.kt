/*
 * Immutable holder grouping a LevelBean, a list of PanelsItemBean and plain user fields.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class UserInfo(
    val ctime: Long,
    val intraDayCoinEarnings: Int,
    val level: LevelBean,
    val isWthdrawed: Boolean,
    val panels: ArrayList<PanelsItemBean>
)
