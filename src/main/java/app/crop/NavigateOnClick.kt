package app.crop

import android.view.View
import core.app.main.feature.AppInfo
import core.app.main.util.ServiceRouter

class NavigateOnClick(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ServiceRouter.instance.get(AppInfo::class.java).open(activity)
    }
}
