package sdk.base.ads

import app.ads.mediation.MediationManager

/** Starts the ad SDK: initialises the mediation SDK, then hands it the current privacy settings. */
object AdController {
    fun init() {
        MediationManager.instance.init()
    }

    fun start() {
        MediationManager.instance.updatePrivacyConfig()
    }
}
