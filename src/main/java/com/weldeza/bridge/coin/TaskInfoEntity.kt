/*
 * Pairs user details with a list of task groups.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class TaskInfoEntity(val userInfo: UserInfo, val taskInfo: ArrayList<TaskInfoItemBean>)
