package ynab.overview.tabs.accounts

import android.app.NotificationManager
import android.content.Context
import android.webkit.WebView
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
import ynab.app.R
import ynab.app.budgetpicker.SignedIn
import ynab.app.transaction.TxnFixture
import ynab.app.web.AccountWidgetActivity
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.overview.OverviewActivity
import ynab.overview.tabs.accounts.AccountsFixture.openAccountsTab

/** Linked accounts (their status rows, notification, review check, update, imports for review, link and unlink), their import statuses and transactions as sync brings them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AccountLinkJobsTest {

    @get:Rule
    val server = ServerRun()

    /**
     * A linked account whose import failed, and one whose bank asks to be authorized again, show their status
     * icons in the list; the failed one's register says why.
     */
    @Test
    fun accountsTabShowsTheLinkedAccountsStatusRows() {
        val overview = openAccountsTab("""{ 'a-savings': 'error', 'a-checking': 'reauthorize' }""")
        val list = overview.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.refreshRecyclerView)
        fun row(name: String) = ynab.overview.SignedInBudget.eventually { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<AccountListAdapter.AccountRowViewHolder>().single { name in AccountsFixture.textsOf(it.itemView) } }.binding
        assertTrue(row("Savings").leftIcon.isShown)
        assertTrue(row("Checking").rightIcon.isShown)
        assertFalse(row("Checking").leftIcon.isShown)
        AccountsFixture.click(overview, "Savings")
        AccountsFixture.frames(40)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).contains("Import error"))
    }

    /** A linked account that needs updating is counted in the accounts-to-update notification. */
    @Test
    fun accountsToUpdateAreNotified() {
        openAccountsTab("""{ 'a-savings': 'update', 'a-checking': 'ok' }""")
        val manager = AccountsFixture.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val update = ynab.overview.SignedInBudget.eventually { shadowOf(manager).allNotifications.single { it.extras.getString("android.title") == "Accounts to update" } }
        assertEquals(1, update.number)
        assertEquals("Linked accounts needing attention: 1", update.extras.getCharSequence("android.text").toString())
    }

    /** The in-app review's check sees a linked account in error (not one that only needs updating). */
    @Test
    fun aLinkedAccountInErrorHoldsTheReviewBack() {
        AccountsFixture.laterJs("""{ 'a-savings': 'update' }""")
        AccountsFixture.signIn()
        val check = UserHasDirectImportErrorCheck(AccountsFixture.sharedLibrary)
        assertFalse(runBlocking { check.execute() })
        AccountsFixture.sharedLibrary.database.execSQL("UPDATE Accounts SET directImportStatus = 'error' WHERE entityId = 'a-savings'")
        assertTrue(runBlocking { check.execute() })
    }

    private val serverBudget = ynab.app.budgets.ServerBudget(server)

    /** The budget on the server with its checking account linked at the bank; the accounts tab, refreshed (synced). */
    private fun linkedOnTheServer(give: (server.Bank, String) -> Unit = { _, _ -> }): OverviewActivity {
        serverBudget.signIn()
        val account = serverBudget.serverRows("Accounts").single().getString("entityId")
        synchronized(server.store) { BankOperations.bank(server.store).also { it.link(serverBudget.budget, account); give(it, account) } }
        val overview = serverBudget.startOverview()
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.attentionFragment
        AccountsFixture.frames(40)
        shadowOf(overview).clickMenuItem(R.id.actionRefresh)
        return overview
    }

    private fun await(overview: OverviewActivity, text: String) =
        assertTrue(AccountsFixture.texts(overview).toString(), AppRun.await(20_000) { AccountsFixture.texts(overview).contains(text).takeIf { it } } == true)

    /** A transaction the bank sends for a linked account arrives through sync unapproved, for review. */
    @Test
    fun importedTransactionsArriveForReview() {
        val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
        val overview = linkedOnTheServer { bank, account -> bank.give(serverBudget.budget, account, "Corner Shop", -12_340, today) }
        await(overview, "1 transaction needs your attention.")
        AccountsFixture.click(overview, "1 transaction needs your attention.")
        await(overview, "Corner Shop")
        assertEquals(listOf("0|Imported"), serverBudget.query("SELECT accepted || '|' || source FROM Transactions WHERE importedPayee = 'Corner Shop'"))
    }

    /**
     * The account widget [overview] opened last: its page [title] (loaded as the web view loads it, with the app's
     * headers), whose form of [button] is posted as the page sends it; Done (closeWidget(true)) closes it, syncing.
     */
    private fun connectInTheWidget(overview: OverviewActivity, title: String, button: String) {
        val widget = SignedIn.open(shadowOf(overview).nextStartedActivity) as AccountWidgetActivity
        val web = shadowOf(TxnFixture.views(widget.window.decorView).filterIsInstance<WebView>().single())
        val url = java.net.URL(web.lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        web.lastAdditionalHttpHeaders.forEach { (name, value) -> url.setRequestProperty(name, value) }
        val page = url.inputStream.use { String(it.readBytes()) }
        assertTrue(page, title in page)
        val form = page.split("<form").single { ">$button</button>" in it }
        val fields = Regex("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]+)\"").findAll(form).associate { it.groupValues[1] to it.groupValues[2] }
        val connected = server.post("account_widget", fields)
        assertTrue(connected, "AccountWidgetConfig.closeWidget(true)" in connected)
        val bridge = web.getJavascriptInterface("mobile")
        bridge.javaClass.getMethod("closeWidget", Boolean::class.java).apply { isAccessible = true }.invoke(bridge, true)
        AppRun.await { widget.takeIf { it.isFinishing } }
    }

    /** The accounts' import statuses on the device ('none': not linked). */
    private fun status() = serverBudget.query("SELECT COALESCE(directImportStatus, 'none') FROM Accounts WHERE budgetVersionId = ?", serverBudget.budget)

    /**
     * A linked account whose bank asks for an update shows Update in the list, which opens the widget's page for
     * that account; connected again there, the sync brings its status back to ok and the link goes.
     */
    @Test
    fun updateConnectsTheLinkedAccountAgain() {
        val overview = linkedOnTheServer { bank, account -> bank.setStatus(serverBudget.budget, account, "update") }
        await(overview, "Update")
        AccountsFixture.click(overview, "Update")
        connectInTheWidget(overview, "Update Checking's connection", "Connect")
        assertTrue(AppRun.await(20_000) { status().takeIf { it == listOf("ok") } } != null)
        AccountsFixture.frames(40)
        assertFalse(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).contains("Update"))
    }

    /** Opens Checking's register and its edit form from the register's menu. */
    private fun editChecking(overview: OverviewActivity) {
        AccountsFixture.click(overview, "Checking")
        AccountsFixture.frames(40)
        shadowOf(overview).clickMenuItem(R.id.actionEditAccount)
        AccountsFixture.frames(40)
    }

    /** Link Account on an unlinked account's form opens the widget's connections; linked there, the form offers Unlink Account. */
    @Test
    fun linkAccountLinksItAtTheBank() {
        serverBudget.signIn()
        val overview = serverBudget.startOverview()
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.attentionFragment
        AccountsFixture.frames(40)
        editChecking(overview)
        AccountsFixture.click(overview, "Link Account")
        connectInTheWidget(overview, "Manage connections", "Link Checking")
        await(overview, "Unlink Account")
        assertEquals(listOf("ok|Checking at Local Bank"), serverBudget.query(
            "SELECT directImportStatus || '|' || directImportAccountName || ' at ' || directImportInstitutionName FROM Accounts"))
        assertEquals(1, synchronized(server.store) { BankOperations.bank(server.store).links.size })
    }

    /**
     * Unlink Account ends the account's link at the bank-data service; the form then offers Link Account,
     * which links it again (the status the bank sets then stands, on the server and here).
     */
    @Test
    fun unlinkAccountEndsItsLink() {
        val overview = linkedOnTheServer()
        AccountsFixture.frames(40)
        editChecking(overview)
        AccountsFixture.click(overview, "Unlink Account")
        await(overview, "Link Account")
        assertTrue(synchronized(server.store) { BankOperations.bank(server.store).links.isEmpty() })
        assertEquals(listOf("none"), status())
        AccountsFixture.click(overview, "Link Account")
        connectInTheWidget(overview, "Manage connections", "Link Checking")
        await(overview, "Unlink Account")
        assertEquals(listOf("ok"), status())
        assertEquals("ok", synchronized(server.store) { BankOperations.bank(server.store).accounts(serverBudget.budget).single().optString("directImportStatus") })
    }
}
