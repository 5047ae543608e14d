package social.sdk.wechat.bind.util

import android.app.Activity
import app.core.StringTable
import app.database.BroadcastSender

/** After a WeChat binding: tells the app's parts that the account changed. */
object WechatBindHelper {
    fun onBindSuccess(activity: Activity) {
        BroadcastSender.sendBroadcastRequestRefresh(activity, StringTable[""])
    }
}
