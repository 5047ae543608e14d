package common.lib.service.wechat

import android.app.Activity

/** Binds a WeChat user to the signed-in account; the callback gets whether it worked. */
interface WechatService {
    fun bind(activity: Activity, callback: (Boolean) -> Unit)
}
