package ynab.overview.tabs.accounts

import android.app.NotificationManager
import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BankOperations
import server.User
import ynab.app.R
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck
import ynab.app.start.ServerRun
import ynab.overview.OverviewActivity

/** Linked accounts (H1's status rows, A10, G15, H9's unlink), their import statuses as sync brings them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AccountLinkJobsTest {

    @get:Rule
    val server = ServerRun()

    private fun openAccountsTab(statuses: String): OverviewActivity {
        AccountsFixture.laterJs(statuses)
        val overview = AccountsFixture.startOverview()
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.attentionFragment
        AccountsFixture.frames(40)
        return overview
    }

    /**
     * H1: a linked account whose import failed, and one whose bank asks to be authorized again, show their status
     * icons in the list; the failed one's register says why.
     */
    @Test
    fun accountsTabShowsTheLinkedAccountsStatusRows() {
        val overview = openAccountsTab("""{ 'a-savings': 'error', 'a-checking': 'reauthorize' }""")
        val list = overview.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.refreshRecyclerView)
        fun row(name: String) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<AccountListAdapter.AccountRowViewHolder>().single { name in AccountsFixture.textsOf(it.itemView) }.binding
        assertTrue(row("Savings").leftIcon.isShown)
        assertTrue(row("Checking").rightIcon.isShown)
        assertFalse(row("Checking").leftIcon.isShown)
        AccountsFixture.click(overview, "Savings")
        AccountsFixture.frames(40)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).contains("Import error"))
    }

    /** A10: a linked account that needs updating is counted in the accounts-to-update notification. */
    @Test
    fun accountsToUpdateAreNotified() {
        openAccountsTab("""{ 'a-savings': 'update', 'a-checking': 'ok' }""")
        AccountsFixture.frames(40)
        val manager = AccountsFixture.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val update = shadowOf(manager).allNotifications.single { it.extras.getString("android.title") == "Accounts to update" }
        assertEquals(1, update.number)
    }

    /** G15: the in-app review's check sees a linked account in error (not one that only needs updating). */
    @Test
    fun aLinkedAccountInErrorHoldsTheReviewBack() {
        AccountsFixture.laterJs("""{ 'a-savings': 'update' }""")
        AccountsFixture.signIn()
        val check = UserHasDirectImportErrorCheck(AccountsFixture.sharedLibrary)
        assertFalse(runBlocking { check.execute() })
        AccountsFixture.sharedLibrary.database.execSQL("UPDATE Accounts SET directImportStatus = 'error' WHERE entityId = 'a-savings'")
        assertTrue(runBlocking { check.execute() })
    }

    /** H9 unlink: Unlink Account ends the account's link at the bank-data service; the form then offers Link Account. */
    @Test
    fun unlinkAccountEndsItsLink() {
        val bank = BankOperations.bank(server.store)
        val token = synchronized(server.store) {
            bank.link(AccountsFixture.BUDGET, "a-savings")
            server.store.newSession(User(AccountsFixture.USER, "me@example.com").also { server.store.users += it })
        }
        val overview = openAccountsTab("""{ 'a-savings': 'ok' }""")
        runBlocking { AccountsFixture.sharedLibrary.setUserSession(AccountsFixture.USER, token) }
        AccountsFixture.click(overview, "Savings")
        AccountsFixture.frames(40)
        shadowOf(overview).clickMenuItem(R.id.actionEditAccount)
        AccountsFixture.frames(40)
        AccountsFixture.click(overview, "Unlink Account")
        assertTrue(ynab.app.start.AppRun.await(10_000) { AccountsFixture.texts(overview).contains("Link Account").takeIf { it } } == true)
        assertTrue(synchronized(server.store) { bank.links.isEmpty() })
        AccountsFixture.sharedLibrary.database.rawQuery("SELECT directImportStatus FROM Accounts WHERE entityId = 'a-savings'", null).use {
            it.moveToFirst()
            assertTrue(it.isNull(0))
        }
    }
}
