package com.weldeza.stepcount.mine.channel

import android.app.Activity
import app.account.AccountHolder
import app.core.common.data.UserSession
import app.data.store.SessionInfo
import app.sdk.login.callbacks.request.RequestCallback
import com.weldeza.bridge.mine.bean.AccountInfo
import common.lib.service.wechat.WechatService
import app.sdk.login.wechat.WechatLogin

/** The mine module's WeChat binding: a WeChat auth whose code the account server turns into the user's open id, kept on the account. */
class WechatBindService : WechatService {
    override fun bind(activity: Activity, callback: (Boolean) -> Unit) {
        val wechat = WechatLogin(activity)
        wechat.callback = object : RequestCallback<SessionInfo> {
            override fun onStart() {}
            override fun onSuccess(result: SessionInfo) {
                AccountHolder.accountInfo = AccountHolder.accountInfo?.copy(openId = result.openId)
                    ?: AccountInfo(UserSession.getAccountId(), null, null, null, result.openId, null, false, null)
                callback(true)
            }
            override fun onFailed(errorNo: Int, strMsg: String?) {
                callback(false)
            }
            override fun onFinish() {}
        }
        wechat.state = 1025
        wechat.sendWxAuth()
    }
}
