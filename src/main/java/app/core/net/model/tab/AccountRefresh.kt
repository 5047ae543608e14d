package app.core.net.model.tab

import app.config.core.AppContext
import app.core.StringTable
import app.database.BroadcastSender

/** The tabs' account state: when it changed, the app's parts are told to refresh what they show of the account. */
object AccountRefresh {
    fun update(changed: Boolean) {
        if (changed) {
            BroadcastSender.sendBroadcastRequestRefresh(AppContext.getContext(), StringTable[""])
        }
    }
}
