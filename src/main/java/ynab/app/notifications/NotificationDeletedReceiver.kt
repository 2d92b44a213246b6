/*
 * Receives broadcasts for dismissed notifications, decodes the JSON NotificationState carried in
 * the intent and records it as deleted. A missing extra or a decode failure is logged and the
 * broadcast is dropped.
 */
package ynab.app.notifications

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import kotlinx.serialization.json.Json
import timber.log.Timber

class NotificationDeletedReceiver: NotificationDeletedReceiverBase() {
  @Inject
  lateinit var json : Json

  @Inject
  internal lateinit var deletedNotifications: DeletedNotificationStore

  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)

    val notificationStateJson : String = intent.getStringExtra("ynab.extra.NOTIFICATION_STATE") ?: run {
      Timber.wtf("null notification state")
      return
    }
    // The try is an expression, so the also block runs only on a successful decode. The catch
    // returns before it is reached.
    try {
      json.decodeFromString(NotificationState.serializer(), notificationStateJson)
    } catch (ex: Exception) {
      Timber.e(ex, "Error decoding notification state $notificationStateJson")
      return
    }.also {
      Timber.i("Notification dismissed: $notificationStateJson")
      deletedNotifications.markDeleted(it)
    }
  }
}
