package core.app.main.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * The app's activity state: the activity on top, whether the app came back from the background, and the
 * press-again-to-run guard (a second call within two seconds runs the action).
 */
class AppStateManager private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmField
        val instance = AppStateManager()
        const val CONFIRM_WINDOW = 2000L
    }

    private var top: WeakReference<Activity>? = null
    private var lastPress = 0L
    var fromBackground = false
        private set

    fun attach(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun topActivity(): Activity? = top?.get()

    fun setResumedFromBackground(value: Boolean) {
        fromBackground = value
    }

    /** First call: [hint] runs and the action waits; a second call within two seconds finishes the top activity. */
    fun runAction(hint: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (lastPress != 0L && now - lastPress < CONFIRM_WINDOW) {
            lastPress = 0L
            topActivity()?.finish()
        } else {
            lastPress = now
            hint()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
