package ynab.overview.tabs.accounts

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.app.application.App
import ynab.app.category.ComposeNodes
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.app.web.AccountWidgetActivity
import ynab.overview.OverviewActivity
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser
import java.time.YearMonth
import ynab.overview.tabs.accounts.AccountsFixture.openAccountsTab
import ynab.overview.tabs.accounts.AccountsFixture.shown

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AccountsTabJobsTest {

    /** The accounts tab lists the budget's accounts by section with their balances, and the attention rows. */
    @Test
    fun accountsTabShowsAccountsBalancesAndAttentionRows() {
        val overview = openAccountsTab()
        val texts = AccountsFixture.texts(overview)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "1 transaction needs your attention.", "All Accounts", "Budget Accounts", "\$6,250.00",
            "Checking", "\$1,250.00", "Savings", "\$5,000.00", "Loan Accounts", "House loan", "\u2212\$200,000.00", "Add Account",
        )))
    }

    /** The link to the accounts tab opens the overview there, with the accounts shown. */
    @Test
    fun accountsLinkShowsTheAccounts() {
        AccountsFixture.signIn()
        val start = Robolectric.buildActivity(StartActivity::class.java, android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse("budget://overview/accounts"))).setup().get()
        val overview = Robolectric.buildActivity(OverviewActivity::class.java, AppRun.awaitNextActivity(start)).setup().get()
        AccountsFixture.frames(40)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).containsAll(listOf("Checking", "Savings", "House loan")))
    }

    /** Edit turns the rows into drag rows (a drop's move: AccountEditingJobsTest). */
    @Test
    fun editModeOffersTheAccountsForReordering() {
        val overview = openAccountsTab()
        shadowOf(overview).clickMenuItem(R.id.actionEdit)
        AccountsFixture.frames()
        val rows = overview.findViewById<RecyclerView>(R.id.refreshRecyclerView)
        assertTrue(AccountsFixture.texts(overview).contains("Edit accounts"))
        assertEquals(3, (0 until rows.adapter!!.itemCount).count { rows.adapter!!.getItemViewType(it) == 1 })
        shadowOf(overview).clickMenuItem(R.id.actionDone)
        AccountsFixture.frames()
        assertFalse(AccountsFixture.texts(overview).contains("Edit accounts"))
    }

    /** Dismissing the notifications callout hides it for good. */
    @Test
    fun notificationsCalloutStaysDismissed() {
        val overview = openAccountsTab()
        assertTrue(AccountsFixture.texts(overview).joinToString().contains("Turn on notifications"))
        val callout = ComposeNodes.nodes(overview).first { n -> n.config.getOrNull(SemanticsActions.CustomActions).orEmpty().any { it.label == "Dismiss" } }
        callout.config[SemanticsActions.CustomActions].first { it.label == "Dismiss" }.action()
        checkNotNull(AppRun.await { overview.takeUnless { AccountsFixture.texts(it).joinToString().contains("Turn on notifications") } })
    }

    /** Refresh runs the sync and the calculations, then the list shows again with the spinner off. */
    @Test
    fun refreshSyncsAndReloadsTheAccounts() {
        val overview = openAccountsTab()
        shadowOf(overview).clickMenuItem(R.id.actionRefresh)
        AccountsFixture.frames(60)
        val refresh = overview.findViewById<RecyclerView>(R.id.refreshRecyclerView).parent as SwipeRefreshLayout
        assertFalse(refresh.isRefreshing)
        assertTrue(AccountsFixture.texts(overview).contains("Checking"))
    }

    /** Add Account opens the account widget for this budget. */
    @Test
    fun addAccountOpensTheAccountWidget() {
        val overview = openAccountsTab()
        AccountsFixture.click(overview, "Add Account")
        val widget = shadowOf(overview).nextStartedActivity
        assertEquals(AccountWidgetActivity::class.java.name, widget.component?.className)
        val uri = IntentCompat.getParcelableExtra(widget, "uri", Uri::class.java)!!
        assertEquals("/account_widget", uri.path)
        assertEquals(AccountsFixture.BUDGET, uri.getQueryParameter("budget_id"))
    }

    /** A linked account whose import needs an update shows the link, which opens the widget on that account. */
    @Test
    fun updateLinkOpensTheWidgetOnTheLinkedAccount() {
        val overview = openAccountsTab("""{ 'a-savings': 'update' }""")
        AccountsFixture.click(overview, "Update")
        val widget = shadowOf(overview).nextStartedActivity
        assertEquals(AccountWidgetActivity::class.java.name, widget.component?.className)
        val uri = IntentCompat.getParcelableExtra(widget, "uri", Uri::class.java)!!
        assertEquals("a-savings", uri.getQueryParameter("budget_account_id"))
        assertEquals("true", uri.getQueryParameter("refresh_account"))
    }

    /** A loan account opens the loan planner on it (its figures: AccountEditingJobsTest). */
    @Test
    fun loanAccountOpensTheLoanPlanner() {
        val overview = openAccountsTab()
        AccountsFixture.click(overview, "House loan")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is ynab.overview.tabs.accounts.loan.LoanPlannerFragment)
        assertTrue(AccountsFixture.texts(overview).containsAll(listOf("House loan", "Overview", "Activity")))
    }

    /** The loan planner's Edit opens the account's details; a new name and note are saved, the screen closes and the list shows the name. */
    @Test
    fun editAccountRenamesIt() {
        val overview = openAccountsTab()
        AccountsFixture.click(overview, "House loan")
        AccountsFixture.frames(40)
        shadowOf(overview).clickMenuItem(R.id.edit)
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is ynab.app.account.EditAccountFragment)
        AccountsFixture.setText(overview, 0, "Home loan")
        AccountsFixture.setText(overview, 1, "30 years")
        AccountsFixture.frames()
        shadowOf(overview).clickMenuItem(R.id.save)
        AccountsFixture.frames(40)
        AccountsFixture.sharedLibrary.database.rawQuery("SELECT accountName, note FROM Accounts WHERE entityId = 'a-mortgage'", null).use {
            it.moveToFirst()
            assertEquals("Home loan" to "30 years", it.getString(0) to it.getString(1))
        }
        assertTrue(shown(overview) is ynab.overview.tabs.accounts.loan.LoanPlannerFragment)
        overview.onBackPressedDispatcher.onBackPressed()
        AccountsFixture.frames(40)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).contains("Home loan"))
    }

    /** Close Account asks first; the question's Close closes the account. */
    @Test
    fun closeAccountClosesIt() {
        val overview = openAccountsTab()
        AccountsFixture.click(overview, "House loan")
        AccountsFixture.frames(40)
        shadowOf(overview).clickMenuItem(R.id.edit)
        AccountsFixture.frames(40)
        AccountsFixture.click(overview, "Close Account")
        AccountsFixture.frames(40)
        AccountsFixture.click(overview, "Close")
        AccountsFixture.frames(40)
        AccountsFixture.sharedLibrary.database.rawQuery("SELECT isClosed FROM Accounts WHERE entityId = 'a-mortgage'", null).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }

    /** The attention row opens the unapproved transactions; All Accounts opens every account's transactions. */
    @Test
    fun attentionAndAllAccountsRowsOpenTheirLists() {
        val overview = openAccountsTab()
        AccountsFixture.click(overview, "1 transaction needs your attention.")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is TransactionsListFragment)
        assertTrue(AccountsFixture.texts(overview).contains("Grocer"))
        assertFalse(AccountsFixture.texts(overview).contains("Landlord"))
        overview.onBackPressedDispatcher.onBackPressed()
        AccountsFixture.frames(20)
        AccountsFixture.click(overview, "All Accounts")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AllAccountTxnsFragment)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).containsAll(listOf("Grocer", "Landlord")))
    }

    /** In the attention list a row tapped opens its editor; a row ticked brings the bulk bar, whose Approve approves it. */
    @Test
    fun attentionListOpensAndApprovesItsRows() {
        val overview = openAccountsTab()
        AccountsFixture.click(overview, "1 transaction needs your attention.")
        AccountsFixture.frames(40)
        AccountsFixture.click(overview, "Grocer")
        assertEquals(ynab.app.transaction.TransactionActivity::class.java.name, shadowOf(overview).nextStartedActivity?.component?.className)
        val row = ynab.app.transaction.TxnFixture.views(overview.window.decorView).first { it is TextView && it.text.toString() == "Grocer" }
        generateSequence(row) { it.parent as? View }.firstNotNullOf { it.findViewById<android.widget.CheckBox>(R.id.form_check_box) }.performClick()
        AccountsFixture.frames(40)
        AccountsFixture.click(overview, "Approve")
        AccountsFixture.frames(40)
        AccountsFixture.sharedLibrary.database.rawQuery("SELECT accepted FROM Transactions WHERE entityId = 't-grocer'", null).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }

    /** An account's row opens its register: the summary, the list of that account's transactions, when it was reconciled. */
    @Test
    fun accountRowOpensItsRegister() {
        val overview = openAccountsTab()
        AccountsFixture.sharedLibrary.database.execSQL("UPDATE Accounts SET lastReconciledAt = ? WHERE entityId = 'a-checking'",
            arrayOf(System.currentTimeMillis() - 3 * 86_400_000L))
        AccountsFixture.click(overview, "Checking")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AccountDetailsFragment)
        AccountsFixture.frames(40)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).containsAll(listOf(
            "Working Balance", "\$1,250.00", "Landlord", "Rent", "\u2212\$900.00",
        )))
        val reconciliation = androidx.lifecycle.ViewModelProvider(shown(overview)!!)[ynab.app.reconciliation.ReconciliationViewModel::class.java]
        assertEquals("Last reconciled 3 days ago", runBlocking { reconciliation.getViewState().first() }.timeText)
        // Up goes back to the accounts.
        shadowOf(overview).clickMenuItem(android.R.id.home)
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AccountsDashboardFragment)
    }

    /** With a closed account, Manage shows Closed Accounts, which lists it with its balance; its row opens its register. */
    @Test
    fun closedAccountsRowListsTheClosedAccounts() {
        val overview = openAccountsTab(closedAccount = true)
        assertFalse(AccountsFixture.texts(overview).contains("Old Checking"))
        AccountsFixture.click(overview, "Closed Accounts")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is ynab.app.closedaccounts.ClosedAccountsFragment)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).containsAll(listOf("Old Checking", "\$75.00")))
        AccountsFixture.click(overview, "Old Checking")
        AccountsFixture.frames(40)
        assertTrue(shown(overview) is AccountDetailsFragment)
        AccountsFixture.frames(40)
        assertTrue(AccountsFixture.texts(overview).toString(), AccountsFixture.texts(overview).containsAll(listOf("Working Balance", "\$75.00")))
    }
}

/** Signed in (as the login flow ends) with one budget whose accounts and transactions are rows in the library's tables. */
object AccountsFixture {
    /** Starts the overview on the accounts tab, the accounts in [statuses] linked with those import statuses. */
    fun openAccountsTab(statuses: String = "{}", closedAccount: Boolean = false): OverviewActivity {
        AccountsFixture.laterJs(statuses)
        val overview = AccountsFixture.startOverview(closedAccount = closedAccount)
        overview.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.attentionFragment
        AccountsFixture.frames(40)
        return overview
    }

    /** The screen the overview's navigation shows. */
    fun shown(overview: OverviewActivity) =
        overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment

    const val BUDGET = "bv-acc"
    const val USER = "user-acc"

    /** Transactions are dated by day: midnight UTC, in milliseconds. */
    private val TODAY = java.time.LocalDate.now().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()

    val app: App get() = RuntimeEnvironment.getApplication() as App

    val sharedLibrary: V8SharedLibrary
        get() = AppRun.library

    private fun insert(table: String, values: Map<String, Any?>) {
        sharedLibrary.database.execSQL(
            "INSERT OR REPLACE INTO $table (${values.keys.joinToString()}) VALUES (${values.keys.joinToString { "?" }})",
            values.values.toTypedArray(),
        )
    }

    fun signIn(featureFlags: String? = null, closedAccount: Boolean = false) {
        AppRun.pauseFrames()
        val library = sharedLibrary
        val deadline = System.currentTimeMillis() + 30_000
        // Ready, and the pre-registration flags the App fetches at start are stored (they replace all flags), or their fetch failed.
        while ((library.startState.value != V8SharedLibrary.StartState.Ready || !AppRun.startFlagsSettled()) &&
            System.currentTimeMillis() < deadline
        ) {
            AppRun.frame(); Thread.sleep(20)
        }
        val currency = """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",""" +
            """"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}"""
        insert("Budgets", mapOf("budgetVersionId" to BUDGET, "budgetId" to "b-acc", "budgetName" to "Household",
            "currencyFormat" to currency, "dateFormat" to """{"format":"MM/DD/YYYY"}"""))
        insert("Users", mapOf("entityId" to USER, "email" to "me@example.com", "userName" to "me", "firstName" to "Sam",
            "featureFlags" to featureFlags))
        insert("UserBudgets", mapOf("entityId" to "ub-acc", "userId" to USER, "budgetId" to "b-acc",
            "budgetVersionId" to BUDGET, "budgetName" to "Household"))
        insert("MasterCategories", mapOf("entityId" to "mc-internal", "budgetVersionId" to BUDGET,
            "name" to "Internal Master Category", "internalName" to "MasterCategory/__Internal__"))
        insert("MasterCategories", mapOf("entityId" to "mc-bills", "budgetVersionId" to BUDGET, "name" to "Bills", "sortableIndex" to 1))
        insert("SubCategories", mapOf("entityId" to "sc-income", "budgetVersionId" to BUDGET, "masterCategoryId" to "mc-internal",
            "name" to "Inflow: Ready to Assign", "internalName" to "Category/__ImmediateIncome__"))
        insert("SubCategories", mapOf("entityId" to "sc-split", "budgetVersionId" to BUDGET, "masterCategoryId" to "mc-internal",
            "name" to "Split", "internalName" to "Category/__Split__", "sortableIndex" to 1))
        insert("SubCategories", mapOf("entityId" to "sc-rent", "budgetVersionId" to BUDGET, "masterCategoryId" to "mc-bills", "name" to "Rent"))
        account("a-checking", "Checking", "Checking", onBudget = 1, cleared = 1_250_000, index = 0, info = 1)
        account("a-savings", "Savings", "Savings", onBudget = 1, cleared = 5_000_000, index = 1)
        account("a-mortgage", "House loan", "Mortgage", onBudget = 0, cleared = -200_000_000, index = 0)
        if (closedAccount) account("a-old", "Old Checking", "Checking", onBudget = 1, cleared = 75_000, index = 2, closed = 1)
        insert("Payees", mapOf("entityId" to "p-landlord", "budgetVersionId" to BUDGET, "name" to "Landlord"))
        insert("Transactions", mapOf("entityId" to "t-rent", "budgetVersionId" to BUDGET, "accountId" to "a-checking",
            "payeeId" to "p-landlord", "subCategoryId" to "sc-rent", "date" to TODAY,
            "amount" to -900_000, "cleared" to "Cleared", "accepted" to 1))
        linkStatuses.keys().forEach { id ->
            library.database.execSQL("UPDATE Accounts SET directImportStatus = ? WHERE entityId = ?", arrayOf(linkStatuses.getString(id), id))
        }
        linkStatuses = org.json.JSONObject()
        app.refreshLocalFeatureFlagsFromDatabase.syncFeatureFlags(USER)
        insert("Transactions", mapOf("entityId" to "t-grocer", "budgetVersionId" to BUDGET, "accountId" to "a-checking",
            "payeeId" to "p-grocer", "date" to TODAY, "amount" to -45_000, "cleared" to "Uncleared", "accepted" to 0, "source" to "Imported"))
        insert("Payees", mapOf("entityId" to "p-grocer", "budgetVersionId" to BUDGET, "name" to "Grocer"))
        app.userData.logIn(LoggedInUser(USER, "me@example.com", "token-acc", "email", null))
        runBlocking {
            library.setUserSession(USER, "token-acc")
            library.setActiveBudget(BUDGET)
            library.ensureDataForMonthExists(YearMonth.now())
            library.performPendingCalculations()
            app.budgetSwitcher.activate(BUDGET)
        }
    }

    /** An account with its balance. */
    private fun account(id: String, name: String, type: String, onBudget: Int, cleared: Long, index: Int, info: Int = 0, closed: Int = 0) {
        insert("Accounts", mapOf("entityId" to id, "budgetVersionId" to BUDGET, "accountName" to name, "accountType" to type,
            "onBudget" to onBudget, "clearedBalance" to cleared, "sortableIndex" to index, "infoCount" to info, "isClosed" to closed))
    }

    /**
     * Links the accounts in [statuses] (a JSON object by account id) to their banks with those import statuses, as
     * sync brings them; the others are not linked.
     */
    fun laterJs(statuses: String) {
        linkStatuses = org.json.JSONObject(statuses)
    }

    private var linkStatuses = org.json.JSONObject()

    fun startOverview(featureFlags: String? = null, closedAccount: Boolean = false): OverviewActivity {
        signIn(featureFlags, closedAccount)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = checkNotNull(AppRun.awaitNextActivity(start)) { "StartActivity started nothing" }
        check(next.component?.className == OverviewActivity::class.java.name) { "StartActivity started $next" }
        val overview = Robolectric.buildActivity(OverviewActivity::class.java, next).setup().get()
        frames()
        return overview
    }

    /** The category chooser [activity] started last, run as its screen: [category] tapped there; its result handed back. */
    fun chooseCategory(activity: Activity, category: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(ynab.app.edit.CategoryChooserActivity::class.java, started.intent).setup().get()
        frames(40)
        click(chooser, category)
        assertTrue(chooser.isFinishing)
        shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        frames(40)
    }

    /** Clicks the view, or the Compose node, that shows [text]. */
    fun click(activity: Activity, text: String) {
        val view = views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
        if (view != null) {
            generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        } else {
            val node = windows(activity).flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
                .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .first { n ->
                    n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                        n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
                }
            // The nearest clickable node around the text: itself, an ancestor, or a descendant of the nearest ancestor holding one.
            val clickable = generateSequence(node) { it.parent }
                .firstNotNullOf { around -> nodes(around).firstOrNull { SemanticsActions.OnClick in it.config } }
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
        }
        frames()
    }

    /** The activity's window, then the others (dialogs) the app shows. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(activity: Activity): Sequence<View> = sequenceOf(activity.window.decorView) +
        android.view.WindowManagerGlobal.getInstance().let { wm ->
            (wm.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(wm) as List<View>).toList().asSequence()
        }

    /** Types [value] into the screen's [index]th Compose text field. */
    fun setText(activity: Activity, index: Int, value: String) {
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }.elementAt(index)
            .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
    }

    /** Clicks the first clickable Compose node in the one tagged [tag]. */
    fun clickTag(activity: Activity, tag: String) {
        val node = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        nodes(node).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    fun frames(count: Int = 20) = repeat(count) { AppRun.frame(); Thread.sleep(10) }

    /** Every text the screen shows: its views' and its Compose nodes'. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    fun textsOf(view: View): List<String> = mutableListOf<String>().also { collect(view, it) }

    fun dump(activity: Activity) = texts(activity).forEach { println("TEXT: $it") }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.rootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        (node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "))
            ?.takeIf { it.isNotBlank() }?.let { out += it }
        node.children.forEach { collect(it, out) }
    }
}
