package app.crop

import android.view.View
import core.app.main.feature.AppInfo
import app.common.module.service.ServiceLocator

class NavigateOnClick(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ServiceLocator.get(AppInfo::class.java).open(activity)
    }
}
