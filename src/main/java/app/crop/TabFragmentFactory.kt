/*
 * Builds each tab's fragment for TabNavigator. Position 0 gives HomeFragment, and 1 and 2 come
 * from services looked up on every call. Any other position gets an empty Fragment.
 */
package app.crop

import androidx.fragment.app.Fragment
import com.weldeza.stepcount.home.HomeFragment
import app.sdk.mine.login.LoginController
import app.home.ui.FragmentProvider
import app.common.module.service.ServiceLocator

object TabFragmentFactory : (Int) -> Fragment {
    override fun invoke(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> ServiceLocator.get(FragmentProvider::class.java).getFragment()
        2 -> ServiceLocator.get(LoginController::class.java).createFragment()
        else -> Fragment()
    }
}
