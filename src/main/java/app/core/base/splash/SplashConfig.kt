package app.core.base.splash

/** How long the animated splash lasts, in milliseconds. */
object SplashConfig {
    val duration: Long = 1500L
}
