/*
 * Remembers which notifications the user dismissed, keyed by notification id and persisted as JSON
 * in SharedPreferences. The map is read once at construction, changed by markDeleted and
 * unmarkDeleted, and each change rewrites the whole map. wasDeleted compares the full
 * NotificationState, so a notification whose id matches but whose content changed counts as not
 * deleted.
 */
package ynab.app.notifications

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

internal class DeletedNotificationStore(
    private val prefs: SharedPreferences,
    private val json: Json
) {

    private val deletedNotifications: HashMap<Int, NotificationState>

    init {
        val deletedNotificationString = prefs.getString(PREF_DELETED_NOTIFICATIONS, null)
        deletedNotifications =
            if (deletedNotificationString != null) {
                try {
                    json.decodeFromString<HashMap<Int, NotificationState>>(deletedNotificationString)
                } catch (e: Exception) {
                    // Undecodable stored JSON is removed so later starts do not hit the same
                    // error, and the store begins empty.
                    prefs.edit {
                        remove(PREF_DELETED_NOTIFICATIONS)
                    }
                    Timber.e(e, "Error decoding deleted notifications $deletedNotificationString")
                    hashMapOf()
                }
            } else {
                hashMapOf()
            }
        Timber.i("Restored deleted notifications: $deletedNotifications")
    }

    private fun save() {
        Timber.i("Saving deleted notifications: $deletedNotifications")
        prefs.edit {
            putString(
                PREF_DELETED_NOTIFICATIONS,
                json.encodeToString(deletedNotifications)
            )
        }
    }

    fun wasDeleted(notification: NotificationState): Boolean {
        Timber.i("Incoming notification $notification")
        val id = notification.id
        if (deletedNotifications.containsKey(id)) {
            Timber.i("Possible match ${deletedNotifications[id]}")
        } else {
            Timber.i("No deleted notification with id $id")
        }
        // Compares whole states (title, text, url, number), not just ids; the id lookup above only
        // feeds logging. For example, stored id 5 with number 3 against incoming id 5 with number
        // 4 returns false.
        return deletedNotifications.containsValue(notification)
    }

    fun markDeleted(notification: NotificationState) {
        Timber.i("Marking deleted notification: $notification")
        // Replaces any earlier state under the same id, so only the latest dismissed version is
        // matched.
        deletedNotifications[notification.id] = notification
        save()
    }

    fun unmarkDeleted(notificationId: Int) {
        Timber.i("Resetting deleted status for notification: $notificationId")
        // Skips the write when nothing is stored for this id.
        if (deletedNotifications.containsKey(notificationId)) {
            deletedNotifications.remove(notificationId)
            save()
        }
    }

    companion object {
        private const val PREF_DELETED_NOTIFICATIONS = "deletedNotifications"
    }
}
