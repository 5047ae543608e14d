package common.lib.core.res.timer

import android.os.CountDownTimer

/** Counts down [totalMillis] on the main thread: [onTick] gets the seconds left every [intervalMillis], then [onFinish]. */
class CountdownTimer(
    private val totalMillis: Long,
    private val intervalMillis: Long,
    private val onTick: (Long) -> Unit,
    private val onFinish: () -> Unit
) {
    private val timer = object : CountDownTimer(totalMillis, intervalMillis) {
        override fun onTick(millisUntilFinished: Long) {
            this@CountdownTimer.onTick((millisUntilFinished + 999) / 1000)
        }

        override fun onFinish() {
            this@CountdownTimer.onFinish()
        }
    }

    fun start() {
        timer.start()
    }

    fun cancel() {
        timer.cancel()
    }
}
