/*
 * Firebase messaging service that routes incoming push messages and token refreshes. Each message
 * goes to the first handler that accepts it: the help service, then analytics, otherwise it is
 * shown as a custom notification with a deep link parsed from the message. New tokens are passed
 * to TokenStore, which forwards them on.
 */
package ynab.app.messaging

import app.analytics.MessagingAnalytics
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import timber.log.Timber
import ynab.app.contact.HelpService
import ynab.app.notifications.Notifications
import ynab.app.start.DeepLinkParser

class MessagingService : InjectableMessagingService() {

    @Inject
    lateinit var notifications: Notifications
    @Inject
    lateinit var tokenStore: TokenStore
    @Inject
    lateinit var uriParser: DeepLinkParser
    @Inject
    lateinit var analyticMessaging: MessagingAnalytics
    @Inject
    lateinit var helpService: HelpService

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Order matters: a message the help service consumes never reaches analytics or the
        // notification path.
        if (helpService.handleRemoteMessage(remoteMessage, this)) {
            Timber.i("Processed remote notification from help service")
        } else if (analyticMessaging.canHandleRemoteMessage(remoteMessage)) {
            analyticMessaging.handleRemoteMessage(remoteMessage)
        } else {
            // Data-only messages, or notifications missing a title or body, are dropped without
            // showing anything.
            remoteMessage.notification?.let {
                if (it.title != null && it.body != null) {
                    val deepLinkUri = uriParser.fromRemoteMessage(remoteMessage)
                    notifications.showCustomNotification(it.title!!, it.body!!, deepLinkUri)
                }
            }
        }
    }

    /**
     * Firebase calls this when the token changes.
     */
    override fun onNewToken(token: String) {
        tokenStore.setToken(token)
    }
}
