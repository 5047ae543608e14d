package core.lib.module

import app.config.core.AppContext

/** Whether the SDKs may start in the process with this flag: only in the app's main process. */
object MainProcess {
    fun isMainProcess(flag: String): Boolean = flag == AppContext.getContext().packageName
}
