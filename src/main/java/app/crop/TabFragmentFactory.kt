package app.crop

import androidx.fragment.app.Fragment
import com.weldeza.stepcount.home.HomeFragment
import core.app.common.res.DefaultTabFragment
import core.app.main.feature.AppInfo
import app.home.ui.FragmentProvider
import core.app.main.util.ServiceRegistry

object TabFragmentFactory : (Int) -> Fragment {
    override fun invoke(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> ServiceRegistry.instance.get(FragmentProvider::class.java).createFragment()
        2 -> ServiceRegistry.instance.get(AppInfo::class.java).createFragment()
        else -> DefaultTabFragment()
    }
}
