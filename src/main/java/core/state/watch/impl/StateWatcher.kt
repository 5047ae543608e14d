package core.state.watch.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Watches whether the app is in the foreground and tells the listeners each time that changes. */
object StateWatcher : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var attached = false
    private val listeners = mutableListOf<(Boolean) -> Unit>()

    fun attach(application: Application) {
        if (attached) return
        attached = true
        application.registerActivityLifecycleCallbacks(this)
    }

    fun attach(listener: (Boolean) -> Unit) {
        listeners += listener
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) listeners.forEach { it(true) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) listeners.forEach { it(false) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
