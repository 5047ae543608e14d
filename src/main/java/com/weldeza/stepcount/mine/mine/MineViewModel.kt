/*
 * Asks the located WechatService to bind a WeChat account and reports success through
 * wechatBindResult. A failed bind posts nothing, so observers only ever receive true.
 */
package com.weldeza.stepcount.mine.mine

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.weldeza.common_data.viewmodel.BaseViewModel
import app.common.module.service.ServiceLocator
import common.lib.service.wechat.WechatService
import social.sdk.wechat.bind.util.WechatBindHelper

class MineViewModel : BaseViewModel() {
    val wechatBindResult = MutableLiveData<Boolean>()

    fun bindWechat(activity: Activity) {
        ServiceLocator.get(WechatService::class.java).bind(activity) {
            if (it) {
                WechatBindHelper.onBindSuccess(activity)
                // LiveData's value setter must run on the main thread, so this relies on the bind
                // callback being delivered there.
                wechatBindResult.value = true
            }
        }
    }
}
