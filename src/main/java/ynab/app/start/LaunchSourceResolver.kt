/*
 * Classifies how the app was launched by checking an Intent's extras in a fixed priority order,
 * then logging the result.
 */
package ynab.app.start

import app.analytics.MessagingAnalytics
import android.content.Intent
import android.os.Bundle
import timber.log.Timber

public class LaunchSourceResolver constructor(private val analyticMessaging: MessagingAnalytics) {

    public fun resolve(intent: Intent): LaunchSource {
        val extras: Bundle? = intent.extras

        val launchSource = when {
            extras == null -> LaunchSource.UNKNOWN

            // Checked before the plain keys, so any bundle the messaging analytics accepts is
            // reported as this source.
            analyticMessaging.canHandleBundle(extras) ->
                LaunchSource.NOTIFICATION_BRAZE

            // The stored Int is used as an ordinal into LaunchSource.entries, so an out-of-range
            // value such as -1 yields UNKNOWN.
            extras.containsKey("launchSource") ->
                LaunchSource.entries.getOrNull(extras.getInt("launchSource"))
                    ?: LaunchSource.UNKNOWN

            extras.containsKey("deeplink") -> LaunchSource.NOTIFICATION_SERVER

            else -> LaunchSource.UNKNOWN
        }

        Timber.v("Launch source " + launchSource)
        return launchSource
    }
}
