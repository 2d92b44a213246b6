/*
 * Contract for a tracker that records user properties and events, identifies the user, flushes,
 * and exposes the events it logged as a flow.
 */
package app.analytics

import app.analytics2.AnalyticsEvent
import app.analytics2.AppProperty
import kotlinx.coroutines.flow.Flow
import ynab.userstore.LoggedInUser

interface AnalyticsTracker {
    fun setProperty(property: AppProperty)
    fun setUser(user: LoggedInUser)
    fun flush()
    fun trackEvent(
        name: String,
        properties: Map<String, String>,
    )

    fun trackEventJson(
        name: String,
        propertiesJson: String,
    )

    fun logEvent2(event: AnalyticsEvent)

    val events: Flow<AnalyticsEvent>
}
