package app.analytics.events

/**
 * The screens' entry into the analytics engine: one named business event with optional fields, sent as
 * AnalyticsEventKt.logEvent does (event 84020853). Java callers use AnalyticsEventKt.logEvent / logEvent$default.
 */
object EventTracker {
    @JvmStatic
    fun track(
        eventName: String?,
        category: String? = null,
        action: String? = null,
        value: Long? = null,
        label: String? = null,
        from: String? = null,
        medium: String? = null,
        campaign: String? = null,
        content: String? = null,
        term: String? = null,
        amount: Double? = null,
        quantity: Int? = null
    ) {
        AnalyticsEventKt.logEvent(eventName, category, action, value, label, from, medium, campaign, content, term, amount, quantity)
    }
}
