package ynab.app.notifications

import android.app.Application
import android.content.Context
import android.net.Uri
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeletedNotificationStoreTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("notifications", Context.MODE_PRIVATE)
    private val overspent = NotificationState(2, "Overspent", "3 categories", Uri.parse("app://overview/budget/overspent"), 3)

    @Test
    fun aDismissedNotificationStaysAwayUntilItsContentChangesOrItIsCleared() {
        DeletedNotificationStore(prefs, Json).markDeleted(overspent)

        val restored = DeletedNotificationStore(prefs, Json)
        assertTrue(restored.wasDeleted(overspent))
        assertFalse(restored.wasDeleted(overspent.copy(text = "4 categories", number = 4)))

        restored.unmarkDeleted(overspent.id)
        assertFalse(DeletedNotificationStore(prefs, Json).wasDeleted(overspent))
    }

    @Test
    fun anUnreadableStoredValueIsDroppedAndTheStoreStartsEmpty() {
        prefs.edit().putString("deletedNotifications", "not json").commit()
        assertFalse(DeletedNotificationStore(prefs, Json).wasDeleted(overspent))
        assertNull(prefs.getString("deletedNotifications", null))
        assertEquals(0, prefs.all.size)
    }
}
