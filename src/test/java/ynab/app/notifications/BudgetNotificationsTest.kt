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

/** A10: the budget's alerts as the App posts them after a save. */
@RunWith(RobolectricTestRunner::class)
class BudgetNotificationsTest {

    @Test
    fun aSaveLeavingACategoryOverspentPostsTheOverspentNotification() {
        val app = TxnFixture.signIn()
        TxnFixture.addTransaction("t-0", amount = -5_000, memo = null)
        val activity = TxnFixture.open(TransactionActivity.newTransactionIntent(app, TxnFixture.CHECKING))
        // $200 from Rent, which holds $100 with last month's rest (less the $5 spent).
        TxnFixture.type(activity, "20000")
        TxnFixture.click(activity, "Payee")
        TxnFixture.pickListRow(activity, "Grocer")
        TxnFixture.click(activity, "Save")
        TxnFixture.awaitFinish(activity)
        val posted = shadowOf(app.getSystemService<NotificationManager>())
        val overspent = AppRun.await { posted.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Overspent categories" } }
        assertEquals("Categories overspent: 1", overspent?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString())
    }
}
