package core.app.common.ui.util.navigation

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows one of [count] tab fragments in the container; each fragment is made once by the factory and then kept. */
class TabNavigator(private val activity: Activity, private val containerId: Int, count: Int) {
    private val fragments = arrayOfNulls<Fragment>(count)
    private var factory: ((Int) -> Fragment)? = null
    var current = -1
        private set

    fun setFragmentFactory(factory: (Int) -> Fragment) {
        this.factory = factory
    }

    fun switchTo(index: Int) {
        if (index < 0 || index >= fragments.size || index == current) return
        val manager = (activity as FragmentActivity).supportFragmentManager
        val transaction = manager.beginTransaction()
        fragments.getOrNull(current)?.let { transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment == null) {
            val created = factory!!.invoke(index)
            fragments[index] = created
            transaction.add(containerId, created, index.toString())
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        current = index
    }
}
