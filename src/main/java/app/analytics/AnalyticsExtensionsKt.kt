/*
 * Helpers shared by trackers: one turns an event's parameters into a name-to-string map without
 * ignored values, and two read Android permission state and record it as a user property.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsEvent
import app.analytics2.AppProperty
import app.analytics2.DisplayOption

fun AnalyticsEvent.toPropertyMap(): Map<String, String> {
    // toMap keeps the last value for a repeated name before the filter runs, so if that last value
    // is the marker, the name is dropped even when an earlier value was real. The check is by
    // reference, so an equal "ignored" string from elsewhere is kept.
    return params.map { it.propertyName to it.propertyValue.value }
        .toMap()
        .filter { it.value !== AnalyticsDefaults.ignoredMarker }
}

fun AnalyticsTracker.reportLocationPermission(context: Context) {
    // Only fine location counts; coarse-only access reports False.
    val locationPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
    setProperty(
        AppProperty.LocationAccess(
            when (locationPermission == PackageManager.PERMISSION_GRANTED) {
                true -> DisplayOption.FlagChoice.True
                false -> DisplayOption.FlagChoice.False
            }
        )
    )
}

fun AnalyticsTracker.reportNotificationState(context: Context) {
    val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    setProperty(
        AppProperty.PushNotificationsAccess(
            when (enabled) {
                true -> DisplayOption.BooleanOption.True
                false -> DisplayOption.BooleanOption.False
            }
        )
    )
}
