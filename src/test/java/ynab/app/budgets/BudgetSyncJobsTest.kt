package ynab.app.budgets

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.work.NetworkType
import androidx.work.WorkManager
import ynab.app.sync.MigrateAndSyncUseCase
import android.webkit.WebView
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BudgetOperations
import ynab.app.R
import ynab.app.budgetpicker.SignedIn
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.app.start.StartActivity
import ynab.app.transaction.TxnFixture
import ynab.app.web.AccountWidgetActivity
import ynab.overview.OverviewActivity
import ynab.overview.SignedInBudget
import ynab.overview.tabs.accounts.AccountsFixture
import ynab.overview.tabs.accounts.TransactionsListAction
import ynab.overview.tabs.accounts.TransactionsListFragment
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.overview.tabs.budget.SettingsState
import ynab.userstore.LoggedInUser

/** The budgets-sync part's jobs that talk to the API server stand-in, each from the program's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BudgetSyncJobsTest {

    @get:Rule
    val server = ServerRun()

    private val fixture = ServerBudget(server)

    private fun frames() = repeat(3) { SignedInBudget.frames(); TxnFixture.settle() }

    private fun pull(refresh: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun accountsTab(overview: OverviewActivity) {
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.attentionFragment
        AccountsFixture.frames(40)
    }

    private fun awaitText(activity: Activity, text: String): List<String> {
        AppRun.await(20_000) { frames(); AccountsFixture.texts(activity).takeIf { texts -> texts.any { text in it } } }
        return AccountsFixture.texts(activity)
    }

    /** Pulling the budget tab down syncs: the other device's spending on Rent shows in this month's figures. */
    @Test
    fun pullToRefreshTakesTheOtherDevicesChanges() {
        fixture.signIn()
        val overview = fixture.startOverview()
        fixture.otherDevicesTransaction("t-other", -50_000, "Rent")
        pull(overview.findViewById(R.id.refreshableBudgetContent))
        val month = java.time.YearMonth.now().atDay(1).toString()
        AppRun.await { fixture.query("SELECT cashOutflows FROM MonthlySubCategoryBudgets M JOIN SubCategories S ON S.entityId = M.subCategoryId " +
            "WHERE S.name = 'Rent' AND M.month = ?", month).singleOrNull()?.takeIf { it == "-50000" } }
        val shown = awaitText(overview, "-$50.00")
        assertTrue(shown.toString(), shown.any { "-$50.00" in it })
    }

    /** The accounts tab's Refresh syncs: the account's balance takes the other device's transaction. */
    @Test
    fun refreshAccountsTakesTheOtherDevicesChanges() {
        fixture.signIn()
        val overview = fixture.startOverview()
        accountsTab(overview)
        fixture.otherDevicesTransaction("t-other", -250_000, "Rent")
        shadowOf(overview).clickMenuItem(R.id.actionRefresh)
        val shown = awaitText(overview, "$750.00")
        assertTrue(shown.toString(), shown.contains("$750.00"))
    }

    /** The account's register's pull-to-refresh syncs: the other device's transaction is listed. */
    @Test
    fun pullTheRegisterTakesTheOtherDevicesTransaction() {
        fixture.signIn()
        val overview = fixture.startOverview()
        accountsTab(overview)
        AccountsFixture.click(overview, "Checking")
        AccountsFixture.frames(40)
        fixture.otherDevicesTransaction("t-other", -12_340, "Power")
        // The register's pull-to-refresh sends PulledToRefresh (its Compose pullRefresh's onRefresh).
        val fragments = overview.supportFragmentManager.fragments.flatMap { host -> host.childFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments } }
        val register = fragments.filterIsInstance<TransactionsListFragment>().first()
        register.viewModel.dispatch(TransactionsListAction.PulledToRefresh)
        val shown = awaitText(overview, "12.34")
        assertTrue(shown.toString(), shown.any { "12.34" in it })
    }

    /**
     * Once the app shows, the sync scheduler queues its background work (unique "ynab_sync", network required); the
     * work it runs (SyncWorker's MigrateAndSyncUseCase) takes the other device's transaction and works the month out.
     * (WorkManager under Robolectric runs no work: its in-process scheduler takes the test's process for a secondary one.)
     */
    @Test
    fun backgroundSyncTakesTheOtherDevicesChanges() {
        fixture.signIn()
        fixture.startOverview()
        fixture.otherDevicesTransaction("t-other", -50_000, "Rent")
        AppRun.foreground()
        val work = AppRun.await { WorkManager.getInstance(AppRun.app).getWorkInfosForUniqueWork("ynab_sync").get().firstOrNull() }!!
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        val scheduler = AppRun.app.syncScheduler
        val migrateAndSync = scheduler.javaClass.getDeclaredField("migrateAndSync").apply { isAccessible = true }.get(scheduler) as MigrateAndSyncUseCase
        runBlocking { migrateAndSync.execute() }
        assertEquals(listOf("-50000"), fixture.query("SELECT amount FROM Transactions WHERE entityId = 't-other'"))
        assertEquals(listOf("-50000"), fixture.query("SELECT cashOutflows FROM MonthlySubCategoryBudgets M JOIN SubCategories S ON " +
            "S.entityId = M.subCategoryId WHERE S.name = 'Rent' AND M.month = ?", java.time.YearMonth.now().atDay(1).toString()))
    }

    /**
     * A copy older than the server knows (a restored backup) is refused as out of date at its next sync; the app's
     * modal resets it in the picker: the budget is downloaded again as the server has it (the other device's
     * transaction in, a change never sent gone) and opened.
     */
    @Test
    fun resetDownloadsTheBudgetAgain() {
        val budget = fixture.signIn()
        val overview = fixture.startOverview()
        AppRun.foreground()
        fixture.otherDevicesTransaction("t-other", -50_000, "Rent")
        fixture.library.database.execSQL("UPDATE Accounts SET accountName = 'Never sent' WHERE budgetVersionId = ?", arrayOf(budget))
        fixture.library.database.execSQL("UPDATE BudgetVersionKnowledge SET deviceKnowledge = 1 WHERE budgetVersionId = ?", arrayOf(budget))
        CoroutineScope(Dispatchers.Default).launch { runCatching { fixture.library.syncAllData() } }
        val modal = AppRun.await { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }!!
        modal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val picker = AppRun.await { shadowOf(overview).nextStartedActivity }!!
        assertEquals("ynab.action.RESET_ACTIVE_BUDGET", picker.action)
        SignedIn.open(picker)
        AppRun.await { SignedIn.app.budgetSwitcher.currentBudget?.takeIf { it.budgetVersionId == budget } }
        assertEquals(listOf("-50000"), fixture.query("SELECT amount FROM Transactions WHERE entityId = 't-other'"))
        assertEquals(listOf("Checking"), fixture.query("SELECT accountName FROM Accounts"))
        assertEquals(listOf("950000"), fixture.query("SELECT clearedBalance FROM Accounts"))
        assertEquals(budget, SignedIn.app.userData.budgetVersionId)
    }

    /** The active budget deleted on the other device: the next sync tells the app, which opens the picker without it. */
    @Test
    fun forgetsABudgetDeletedElsewhere() {
        val budget = fixture.signIn()
        val overview = fixture.startOverview()
        val row = synchronized(server.store) { BudgetOperations.data(server.store).budgets[budget]!!.rows("Budgets").single() }
        fixture.otherDevice("Budgets", JSONObject(row.toString()).put("isTombstone", 1), keys = "budgetVersionId")
        AppRun.foreground()
        val sync = CoroutineScope(Dispatchers.Default).launch { runCatching { fixture.library.syncAllData() } }
        val picker = AppRun.await { shadowOf(overview).nextStartedActivity }
        assertEquals("ynab.action.WIPE_ACTIVE_BUDGET", picker?.action)
        // The sync that met the deletion ends first, so nothing of it runs on after the picker's wipe.
        AppRun.await { true.takeIf { sync.isCompleted } }
        SignedIn.open(picker!!)
        AppRun.await { true.takeIf { SignedIn.app.userData.budgetVersionId == null } }
        assertNull(SignedIn.app.userData.budgetVersionId)
    }

    /**
     * Fresh start in settings starts the budget over: the new budget has its groups, categories and account with
     * its balance; the old one stays on the server, renamed as archived.
     */
    @Test
    fun freshStartFromSettings() {
        val budget = fixture.signIn()
        val overview = fixture.startOverview()
        val navHost = overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        navHost.navController.navigate(BudgetTabActions.toAppSettings(SettingsState.Full))
        frames()
        TxnFixture.click(overview, "Fresh start")
        awaitText(overview, "Start fresh")
        TxnFixture.clickLast(overview, "Start fresh")
        val fresh = AppRun.await { SignedIn.app.budgetSwitcher.currentBudget?.budgetVersionId?.takeIf { it != budget } }!!
        assertEquals(listOf("Bills/Power", "Bills/Rent"), fixture.query("SELECT MC.name || '/' || SC.name FROM SubCategories SC JOIN MasterCategories MC " +
            "ON MC.entityId = SC.masterCategoryId WHERE SC.budgetVersionId = ? AND MC.internalName IS NULL ORDER BY SC.name", fresh))
        assertEquals(listOf("Checking 1000000"), fixture.query("SELECT accountName || ' ' || clearedBalance FROM Accounts WHERE budgetVersionId = ?", fresh))
        synchronized(server.store) {
            assertTrue(server.store.budgets[budget]!!.name.startsWith("Home (Archived "))
            assertEquals("Home", server.store.budgets[fresh]!!.name)
        }
    }

    /**
     * Add Account opens the server's account widget page; its form adds an account on the server, and its Done
     * (closeWidget(true)) syncs it down: the accounts tab lists it with its balance.
     */
    @Test
    fun addAnAccountThroughTheWidget() {
        fixture.signIn()
        val overview = fixture.startOverview()
        accountsTab(overview)
        AccountsFixture.click(overview, "Add Account")
        val widget = SignedIn.open(shadowOf(overview).nextStartedActivity) as AccountWidgetActivity
        val web = shadowOf(TxnFixture.views(widget.window.decorView).filterIsInstance<WebView>().single())
        // The web view's page, as it loads it with the app's headers; the form posted as the page sends it.
        val url = java.net.URL(web.lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        web.lastAdditionalHttpHeaders.forEach { (name, value) -> url.setRequestProperty(name, value) }
        val page = url.inputStream.use { String(it.readBytes()) }
        val token = Regex("name=\"token\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val added = server.post("account_widget", mapOf("token" to token, "account_name" to "Savings", "account_type" to "Savings", "balance" to "250"))
        assertTrue(added, "AccountWidgetConfig.closeWidget(true)" in added)
        val bridge = web.getJavascriptInterface("mobile")
        bridge.javaClass.getMethod("closeWidget", Boolean::class.java).apply { isAccessible = true }.invoke(bridge, true)
        AppRun.await { widget.takeIf { it.isFinishing } }
        assertTrue(widget.isFinishing)
        val shown = awaitText(overview, "Savings")
        assertTrue(shown.toString(), shown.containsAll(listOf("Savings", "$250.00", "$1,250.00")))
    }

    /**
     * The test harness (executeTestPrep) registers a new user on the server and runs the script's fixtures (a budget
     * with its categories, an account); signed in as that user the program opens the budget.
     */
    @Test
    fun testHarnessPreparesAUserAndBudget() {
        AppRun.pauseFrames()
        ynab.auth.jobs.AuthScreens.handOver()
        val script = """
            var testFixtures = function (prep) {
                return prep.createBudget('Harness', JSON.stringify([{ name: 'Needs', subcategories: ['Groceries'] }])).then(function (id) {
                    prep.skipFtue();
                    return prep.createAccount('Wallet', 'Cash', 40000, null, null, null, false, 0).then(function () { return id; });
                });
            };
        """
        val user = runBlocking { AppRun.library.executeTestPrep(script) }
        synchronized(server.store) { assertNotNull(server.store.user(user.email)) }
        AppRun.app.userData.logIn(LoggedInUser(user.id, user.email, user.sessionToken, "email", null))
        AppRun.app.userData.budgetVersionId = user.activeBudgetVersionId
        runBlocking { AppRun.app.budgetSwitcher.activate(user.activeBudgetVersionId!!) }
        val overview = fixture.startOverview()
        val shown = awaitText(overview, "Groceries")
        assertTrue(shown.toString(), shown.containsAll(listOf("Needs", "Groceries")))
        assertEquals(listOf("Wallet 40000"), fixture.query("SELECT accountName || ' ' || clearedBalance FROM Accounts WHERE budgetVersionId = ?",
            user.activeBudgetVersionId!!))
    }
}
