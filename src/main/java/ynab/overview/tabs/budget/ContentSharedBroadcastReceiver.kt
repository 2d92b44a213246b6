/*
 * Receives the result of a share chooser. After the base handling, it reads which component the
 * user chose and logs a share analytics event with that component's package name. If the intent
 * carries no chosen component, nothing is logged.
 */
package ynab.overview.tabs.budget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import javax.inject.Inject

class ContentSharedBroadcastReceiver : ContentSharedBroadcastReceiverBase() {
    companion object

    /**
     * lateinit must be injected before onReceive reaches trackShare, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // IntentCompat does the typed parcelable lookup on all API levels. A missing extra returns
        // quietly.
        val componentName: ComponentName = IntentCompat.getParcelableExtra(
            intent,
            Intent.EXTRA_CHOSEN_COMPONENT,
            ComponentName::class.java
        ) ?: return

        val packageName = componentName.packageName

        analytics.trackShare(packageName)
    }

    private fun AnalyticsTracker.trackShare(sharedWith: String) {
        // Only the share location carries data. completedShare is always sent as Ignored.
        logEvent2(
            AnalyticsEvent.SharedYnab(
                completedShare = DisplayOption.SentinelValue.Ignored,
                shareLocation = DisplayOption.DataValue(sharedWith)
            )
        )
    }
}
