/*
 * Contract for a push-messaging analytics service: it records user properties, the user and the
 * push token, decides whether it can handle a remote message or bundle, and handles it.
 */
package app.analytics

import android.os.Bundle
import app.analytics2.AppProperty
import com.google.firebase.messaging.RemoteMessage
import ynab.userstore.LoggedInUser

interface MessagingAnalytics {
    fun setProperty(property: AppProperty)
    fun setUser(user: LoggedInUser)
    fun setPushToken(token: String)
    fun canHandleRemoteMessage(remoteMessage: RemoteMessage): Boolean
    fun canHandleBundle(message: Bundle): Boolean
    fun setLogcatLogging(enableLogcatLogging: Boolean)
    fun handleRemoteMessage(remoteMessage: RemoteMessage)
}
