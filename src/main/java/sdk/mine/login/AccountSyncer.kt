package sdk.mine.login

import android.os.Handler
import android.os.Looper
import app.core.common.data.UserSession

/** Syncs the user's account session: it is active once a signed-in session has been found. */
object AccountSyncer {
    interface Callback {
        fun onSuccess()
        fun onFailure()
    }

    @Volatile
    private var active = false

    fun isActive(): Boolean = active

    /** Syncs after [delayMillis]. */
    fun sync(delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ active = UserSession.getLoginState() == 1 }, delayMillis)
    }

    fun sync(callback: Callback) {
        active = UserSession.getLoginState() == 1
        if (active) callback.onSuccess() else callback.onFailure()
    }
}
