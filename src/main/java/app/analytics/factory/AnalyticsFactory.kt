/*
 * Builds the app's two analytics objects from a UserStore, reading userStore.user each time either
 * method is called and passing it as the user metadata. createTracker wraps the context in
 * DefaultMessagingAnalytics, while createAnalyticsClient builds an AmplitudeTracker configured
 * from AnalyticsConfig with the supplied ConnectivityTracker. The object keeps no state, so the
 * two methods can be called in any order.
 */
package app.analytics.factory

import android.content.Context
import app.analytics.AmplitudeTracker
import app.analytics.AnalyticsTracker
import app.analytics.MessagingAnalytics
import app.analytics.messaging.DefaultMessagingAnalytics
import app.network2.ConnectivityTracker
import app.userstore.UserStore
import ynab.analytics.AnalyticsConfig

object AnalyticsFactory {
    fun createTracker(
            context: Context,
            userStore: UserStore,
    ): MessagingAnalytics {
        return DefaultMessagingAnalytics(
                application = context,
                metadataSource = userStore.user,
        )
    }

    fun createAnalyticsClient(
            context: Context,
            userStore: UserStore,
            config: AnalyticsConfig,
            connectivityTracker: ConnectivityTracker,
    ): AnalyticsTracker {
        // Read once here and handed to the tracker as its initialUser.
        val metadataSource = userStore.user
        // The dev API key is used only when the config mode is DEV; verbose logging follows
        // config.isVerbose separately.
        return AmplitudeTracker(
                context = context,
                verbose = config.isVerbose(),
                devEnvironment = config.getMode() == AnalyticsConfig.Mode.DEV,
                initialUser = metadataSource,
                connectivityTracker = connectivityTracker,
        )
    }
}
