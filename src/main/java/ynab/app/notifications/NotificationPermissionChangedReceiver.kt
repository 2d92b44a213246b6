package ynab.app.notifications

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsTracker
import app.analytics.MessagingAnalytics
import app.analytics.reportNotificationsEnabled
import javax.inject.Inject

/** Reports the notifications setting again whenever the user turns the app's notifications on or off. */
class NotificationPermissionChangedReceiver : NotificationPermissionChangedReceiverBase() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var messaging: MessagingAnalytics

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        messaging.reportNotificationsEnabled(context)
    }
}
