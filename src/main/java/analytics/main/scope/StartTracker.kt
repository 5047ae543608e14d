package analytics.main.scope

import app.analytics.events.EventTracker
import app.analytics.lifecycle.StatsCounter
import app.core.StringTable

/** The home screens' start statistics: counts the start, sends its event and has the stats store report soon. */
object StartTracker {
    @JvmStatic
    fun countStart() = StatsCounter.increment(StringTable.resolve(""))

    @JvmStatic
    fun sendStartEvent() = EventTracker.track(StringTable.resolve(""))

    @JvmStatic
    fun flush() = StatsCounter.flushScheduled()
}
