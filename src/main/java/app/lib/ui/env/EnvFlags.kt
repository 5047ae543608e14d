package app.lib.ui.env

import app.security.root.detect.checks.VirtualEnvironmentCheck

/** Whether the app runs in a secondary user or work profile, as app hosts and cloners run it. */
object EnvFlags {
    @JvmStatic
    fun hostFlag(): Boolean = VirtualEnvironmentCheck().checkUserId()
}
