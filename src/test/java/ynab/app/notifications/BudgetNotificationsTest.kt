package ynab.app.notifications

import android.app.Notification
import android.app.NotificationManager
import androidx.core.content.getSystemService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.start.AppRun
import ynab.app.transaction.TransactionActivity
import ynab.app.transaction.TxnFixture

/** The budget's alerts as the App posts them after a save, their counts read right for one and for two. */
@RunWith(RobolectricTestRunner::class)
class BudgetNotificationsTest {

    @Test
    fun aSavePostsTheBudgetsAlerts() {
        val app = TxnFixture.signIn()
        TxnFixture.addTransaction("t-0", amount = -5_000, memo = null, accepted = false)
        // Approved but without a category: it needs attention too, though nothing awaits approval.
        TxnFixture.addTransaction("t-1", amount = -1_000, memo = null)
        AppRun.library.database.execSQL("UPDATE Transactions SET subCategoryId = NULL WHERE entityId = 't-1'")
        // Both accounts linked, their banks asking the user to update the link.
        AppRun.library.database.execSQL("UPDATE Accounts SET directImportStatus = 'update'")
        val activity = TxnFixture.open(TransactionActivity.newTransactionIntent(app, TxnFixture.CHECKING))
        // $200 from Rent, which holds $100 with last month's rest (less the $5 spent; the $1 has no category).
        TxnFixture.type(activity, "20000")
        TxnFixture.click(activity, "Payee")
        TxnFixture.pickListRow(activity, "Grocer")
        TxnFixture.click(activity, "Save")
        TxnFixture.awaitFinish(activity)
        val posted = shadowOf(app.getSystemService<NotificationManager>())
        fun text(title: String) = AppRun.await { posted.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title } }
            ?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        assertEquals("Categories overspent: 1", text("Overspent categories"))
        // One to approve and one approved without a category.
        assertEquals("Transactions needing attention: 2", text("Transactions needing attention"))
        assertEquals("Linked accounts needing attention: 2", text("Accounts to update"))
    }
}
