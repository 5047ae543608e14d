package app.core.net.model

import android.content.Context
import app.config.core.AppContext

/** The VIP rights last confirmed by the server, kept across launches: [value] (1 = has the rights) and [equityName], their expiry (ms). */
object AppSettings {
    private val prefs get() = AppContext.getContext().getSharedPreferences("vip_rights", Context.MODE_PRIVATE)

    var equityName: Long
        get() = prefs.getLong("expiry", 0L)
        set(v) = prefs.edit().putLong("expiry", v).apply()

    var value: Int
        get() = prefs.getInt("value", 0)
        set(v) = prefs.edit().putInt("value", v).apply()
}
