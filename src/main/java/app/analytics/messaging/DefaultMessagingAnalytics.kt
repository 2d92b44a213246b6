package app.analytics.messaging

import android.content.Context
import android.os.Bundle
import app.analytics.MessagingAnalytics
import app.analytics2.AppProperty
import com.google.firebase.messaging.RemoteMessage
import ynab.userstore.LoggedInUser

/**
 * Plain stand-in for the marketing push-messaging service, which is not rebuilt: it keeps the
 * user, the push token and the user properties in memory, sends nothing, and claims no message or
 * launch bundle as its own, so the app handles every push itself.
 */
class DefaultMessagingAnalytics(
    private val application: Context,
    metadataSource: LoggedInUser?,
) : MessagingAnalytics {
    var user: LoggedInUser? = metadataSource
        private set
    var pushToken: String? = null
        private set
    val properties = mutableMapOf<String, String>()
    private var logcatLogging = true

    override fun setProperty(property: AppProperty) {
        properties[property.propertyName] = property.propertyValue.value
    }

    override fun setUser(user: LoggedInUser) {
        this.user = user
    }

    override fun setPushToken(token: String) {
        pushToken = token
    }

    override fun canHandleRemoteMessage(remoteMessage: RemoteMessage): Boolean = false

    override fun canHandleBundle(message: Bundle): Boolean = false

    override fun setLogcatLogging(enableLogcatLogging: Boolean) {
        logcatLogging = enableLogcatLogging
    }

    override fun handleRemoteMessage(remoteMessage: RemoteMessage) {}
}
