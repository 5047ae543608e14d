package pages

import android.content.Context
import android.content.Intent
import app.crop.VipActivity

/** The way to the VIP page: the intent that opens it. */
object VipRouter {
    fun create(context: Context): Intent = Intent(context, VipActivity::class.java)
}
