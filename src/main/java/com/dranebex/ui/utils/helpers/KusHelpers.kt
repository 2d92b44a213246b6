package com.dranebex.ui.utils.helpers

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.dranebex.ui.DranebexOptions
import com.dranebex.ui.R
import com.dranebex.ui.activities.KusMainActivity
import com.google.firebase.messaging.RemoteMessage
import java.util.Locale

internal const val KUS_NOTIFICATION_CHANNEL_ID = "kus_chat_messages"

fun createDranebexNotificationChannel(application: Application) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            KUS_NOTIFICATION_CHANNEL_ID,
            application.getString(R.string.kus_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        application.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }
}

/** The language the chat and knowledge base are shown in: the host's choice, else the device's. */
object KusLocalization {
    private var userLocale: Locale? = null

    fun init(options: DranebexOptions?) {
        userLocale = options?.userLocale
    }

    fun getKbLocale(): Locale = userLocale ?: Locale.getDefault()

    @Suppress("DEPRECATION")
    fun setLocale(activity: Activity) {
        val locale = userLocale ?: return
        val resources = activity.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}

/** Knows whether the chat screen is in front. */
class KusApplicationLifecycleHelper : Application.ActivityLifecycleCallbacks {
    var isKusMainActivityVisible = false
        private set

    override fun onActivityResumed(activity: Activity) {
        if (activity is KusMainActivity) isKusMainActivityVisible = true
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is KusMainActivity) isKusMainActivityVisible = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}

/** Shows the chat server's push messages as notifications that open the conversation. */
object KusNotificationService {
    private const val SOURCE = "dranebex"

    /** Returns false, leaving the message to the host app, unless the chat server sent it. */
    fun onMessageReceived(remoteMessage: RemoteMessage, context: Context): Boolean {
        val data = remoteMessage.data
        if (data["source"] != SOURCE) return false
        val conversationId = data["conversationId"]
        val notificationId = conversationId?.hashCode() ?: 0
        val intent = Intent(context, KusMainActivity::class.java)
            .putExtra("openConversationWithId", conversationId)
            .putExtra("pushNotificationId", notificationId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, KUS_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_kus_empty_chat_history)
            .setContentTitle(data["title"] ?: remoteMessage.notification?.title)
            .setContentText(data["body"] ?: remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        context.getSystemService(NotificationManager::class.java)?.notify(notificationId, notification)
        return true
    }
}
