/*
 * Records whether the app may post notifications as a user property on a messaging service, using
 * the same PushNotificationsAccess values as reportNotificationState.
 */
package app.analytics

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.analytics2.AppProperty
import app.analytics2.DisplayOption

fun MessagingAnalytics.reportNotificationsEnabled(context: Context) {
    val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    setProperty(
        AppProperty.PushNotificationsAccess(
            when {
                notificationsEnabled -> DisplayOption.BooleanOption.True
                else -> DisplayOption.BooleanOption.False
            }
        )
    )
}
