/*
 * Click listener for the floating menu that has the LoginController from ServiceLocator open
 * MainActivity with the stored activity.
 */
package app.crop

import android.view.View
import app.sdk.mine.login.LoginController
import app.common.module.service.ServiceLocator

class NavigateOnClick(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ServiceLocator.get(LoginController::class.java).openMainActivity(activity)
    }
}
