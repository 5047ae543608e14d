package com.weldeza.stepcount.ads.utils

import com.weldeza.bridge.mine.bean.AccountInfo
import org.bun.mittmdid.help.MiitHelper

// Hands the account's supaNo to the callback, or the device OAID when there is none.
class AccountInfoCallback(private val callback: ((String) -> Unit)?) : (AccountInfo?) -> Unit {
    override fun invoke(info: AccountInfo?) {
        callback?.invoke(info?.supaNo ?: MiitHelper.getOAID())
    }

}
