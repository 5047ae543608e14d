package analytics.main.scope

import app.analytics.events.EventTracker
import app.analytics.lifecycle.StatsCounter
import app.core.StringTable

/** The home screens' start statistics: counts the start, sends its event and has the stats store report soon. */
object CustomRepository {
    @JvmStatic
    fun prepare() = StatsCounter.increment(StringTable.resolve(""))

    @JvmStatic
    fun refresh() = EventTracker.track(StringTable.resolve(""))

    @JvmStatic
    fun flush() = StatsCounter.flushScheduled()
}
