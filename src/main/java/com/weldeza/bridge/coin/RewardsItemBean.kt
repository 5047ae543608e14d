package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
class RewardsItemBean
