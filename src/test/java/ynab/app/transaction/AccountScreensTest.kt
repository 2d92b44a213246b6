package ynab.app.transaction

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.start.AppRun
import ynab.app.start.NavigationUris
import ynab.app.start.StartActivity
import ynab.overview.OverviewActivity

/** The account screens around the transactions, reached from the program's start signed in with a small budget. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /** The unapproved deep link opens the overview on the list of unapproved transactions. */
    @Test
    fun reviewUnapproved() {
        val app = TxnFixture.signIn()
        TxnFixture.addTransaction("t-imported", amount = -5_000, memo = null, accepted = false)
        TxnFixture.addTransaction("t-approved", amount = -12_340, memo = null)
        val link = NavigationUris(app, Uri.parse("https://localhost")).unapprovedUri
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = AppRun.awaitNextActivity(start)!!
        assertEquals(OverviewActivity::class.java.name, next.component?.className)
        val overview = Robolectric.buildActivity(OverviewActivity::class.java, next).setup().get()
        TxnFixture.settle()
        val shown = TxnFixture.labels(overview)
        assertTrue(shown.toString(), shown.containsAll(listOf("−$5.00", "Grocer")))
        assertFalse(shown.toString(), "−$12.34" in shown)
        // Editing from a list: tapping the row opens the editor on that transaction.
        val row = TxnFixture.views(overview.window.decorView).first { it is TextView && it.text.toString() == "Grocer" }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val editor = shadowOf(overview).nextStartedActivity
        assertEquals(TransactionActivity::class.java.name, editor.component?.className)
        assertEquals("t-imported", editor.getStringExtra("TRANSACTION_ID"))
    }
}
