package pay

import android.app.Activity

/**
 * Stand-in of the pay SDK's other pay channel (billing service, not rebuilt): a payment ends unpaid (onFail) unless a
 * test sets [paid] for its own call.
 */
object PayHelper {
    @JvmField
    var paid = false

    fun pay(activity: Activity, orderInfo: String, onSuccess: () -> Unit, onFail: () -> Unit, onCancel: () -> Unit) {
        if (paid) onSuccess() else onFail()
    }
}
