package app.support

import android.app.Activity
import android.content.Intent
import app.crop.VipOrderActivity

/** The member page of the mine tab: the member's VIP orders. */
object VipOrderPage {
    fun start(activity: Activity) {
        activity.startActivity(Intent(activity, VipOrderActivity::class.java))
    }
}
