package app.common.module.service

import java.util.concurrent.ConcurrentHashMap

/** The app's one service locator: modules register their services under the interface's class name, callers fetch them by class. */
object ServiceLocator {
    private val services = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun register(name: String, service: Any) {
        services[name] = service
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(type: Class<T>): T = services[type.name] as T
}
