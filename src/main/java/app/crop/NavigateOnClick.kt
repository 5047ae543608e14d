package app.crop

import android.view.View
import app.sdk.mine.login.LoginController as AppInfo
import app.common.module.service.ServiceLocator

class NavigateOnClick(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ServiceLocator.get(AppInfo::class.java).openMainActivity(activity)
    }
}
