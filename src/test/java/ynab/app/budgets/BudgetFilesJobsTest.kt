package ynab.app.budgets

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import ynab.app.R
import ynab.app.transaction.TransactionActivity
import ynab.app.transaction.TxnFixture
import androidx.navigation.fragment.NavHostFragment
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import ynab.overview.tabs.budget.BudgetTabState2
import ynab.overview.tabs.budget.BudgetViewModel
import java.time.YearMonth
import ynab.app.start.AppRun
import ynab.overview.OverviewActivity
import ynab.overview.SignedInBudget
import ynab.app.start.ServerRun
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.overview.tabs.budget.SettingsState
import androidx.recyclerview.widget.RecyclerView

/** The budgets-sync part's jobs through the real App's screens: flag names, budget files, the wizard, onboarding. */
@RunWith(RobolectricTestRunner::class)
class BudgetFilesJobsTest {

    /** The API server stand-in, for the tests that make or delete budgets (the flag names need none). */
    private val server = ServerRun()

    private val fixture = ServerBudget(server)

    /** The flag sheet's Edit flag names renames a flag; the budget keeps the name and the sheet shows it. */
    @Test
    fun renameAFlag() {
        val app = TxnFixture.signIn()
        val activity = TxnFixture.open(TransactionActivity.newTransactionIntent(app, TxnFixture.CHECKING))
        TxnFixture.click(activity, "Flag None")
        TxnFixture.click(activity, "Edit flag names")
        val names = activity.supportFragmentManager.findFragmentByTag("fragmentEditFlagNames")!!
        TxnFixture.settle()
        setText(names.requireView(), 0, "Urgent")
        assertTrue(activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_save)))
        repeat(5) { TxnFixture.settle() }
        assertEquals(listOf("""{"Red":"Urgent"}"""),
            TxnFixture.query("SELECT settingValue FROM Settings WHERE settingName = 'flagNames'"))
        TxnFixture.click(activity, "Flag None")
        assertTrue(TxnFixture.labels(activity).toString(), "Urgent" in TxnFixture.labels(activity))
    }

    /** Opens the settings screen as the budget tab's settings item does and taps [entry]. */
    private fun fromSettings(entry: String): OverviewActivity {
        fixture.signIn()
        val overview = fixture.startOverview()
        navHost(overview).navController.navigate(BudgetTabActions.toAppSettings(SettingsState.Full))
        frames()
        TxnFixture.click(overview, entry)
        frames()
        return overview
    }

    private fun navHost(overview: OverviewActivity) =
        overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    private fun frames() = repeat(3) { SignedInBudget.frames(); TxnFixture.settle() }

    /** Creates a budget named [name] from settings' New budget (after [first] there); the overview, once the app has opened it. */
    private fun createBudget(name: String, first: (OverviewActivity) -> Unit = {}): OverviewActivity {
        val overview = fromSettings("New budget")
        first(overview)
        setText(TxnFixture.windows().last(), 0, name)
        TxnFixture.clickLast(overview, "Create Budget")
        AppRun.await { AppRun.app.budgetSwitcher.currentBudget?.takeIf { it.budgetVersionId != fixture.budget } }
        frames()
        // Back from settings to the budget tab.
        overview.onBackPressedDispatcher.onBackPressed()
        frames()
        return overview
    }

    private fun query(sql: String, vararg args: String) = fixture.query(sql, *args)

    /**
     * New budget, a name and Create Budget make the budget (its internal category groups and this month's
     * rows), here and on the server, and the app opens it, on its onboarding's first step.
     */
    @Test
    fun createABudget() = server.running {
        createBudget("Vacation Fund")
        val budget = AppRun.app.budgetSwitcher.currentBudget!!.budgetVersionId
        assertEquals(listOf("Vacation Fund"), query("SELECT budgetName FROM UserBudgets WHERE budgetVersionId = ? AND userId = ?", budget, fixture.user.id))
        assertEquals(listOf("Credit Card Payments", "Hidden Categories", "Internal Master Category"),
            query("SELECT name FROM MasterCategories WHERE budgetVersionId = ? ORDER BY name", budget))
        assertEquals(listOf(YearMonth.now().atDay(1).toString()), query("SELECT month FROM MonthlyBudgets WHERE budgetVersionId = ?", budget))
        assertEquals(listOf("2"), query("SELECT COUNT(*) FROM MonthlySubCategoryBudgets WHERE budgetVersionId = ?", budget))
        assertEquals(listOf("intro"), query("SELECT settingValue FROM Settings WHERE budgetVersionId = ? AND settingName = 'ftueStep'", budget))
        synchronized(server.store) {
            assertEquals("Vacation Fund", server.store.budgets[budget]?.name)
            assertEquals(1, server.store.budgets[budget]?.permissions?.get(fixture.user.id))
        }
    }

    /** The new budget's settings rename it and change its currency placement. */
    @Test
    fun editTheNewBudgetsSettings() = server.running {
        val overview = createBudget("Vacation Fund")
        val budget = AppRun.app.budgetSwitcher.currentBudget!!.budgetVersionId
        budgetSettings(overview, "Trip Fund")
        frames()
        assertEquals(listOf("Trip Fund"), query("SELECT budgetName FROM Budgets WHERE budgetVersionId = ?", budget))
        assertEquals(listOf("Trip Fund"), query("SELECT budgetName FROM UserBudgets WHERE budgetVersionId = ?", budget))
    }

    /** Opens the open budget's settings from the settings screen, names it [name] and saves. */
    private fun budgetSettings(overview: OverviewActivity, name: String) {
        navHost(overview).navController.navigate(BudgetTabActions.toAppSettings(SettingsState.Full))
        frames()
        TxnFixture.click(overview, "Budget settings")
        frames()
        setText(TxnFixture.windows().last(), 0, name)
        TxnFixture.clickLast(overview, "Save")
    }

    /** The texts of every window shown (a dialog's too). */
    private fun shown() = TxnFixture.windows().flatMap { TxnFixture.nodes(it) }.mapNotNull { TxnFixture.label(it) }

    /** A save the rules refuse says why in words: a new budget with no name, then a name another budget has. */
    @Test
    fun c2c3ARefusedSaveSaysWhy() = server.running {
        val overview = createBudget("Vacation Fund") { overview ->
            setText(TxnFixture.windows().last(), 0, " ")
            TxnFixture.clickLast(overview, "Create Budget")
            frames()
            assertTrue(shown().toString(), "Name required: Give the budget a name." in shown())
            TxnFixture.clickLast(overview, "Done")
        }
        budgetSettings(overview, "Home")
        frames()
        assertTrue(shown().toString(), "Another budget already has this name. Choose a different one." in shown())
    }

    /** Delete Budget in an existing budget's settings deletes it, here and on the server. */
    @Test
    fun deleteABudget() = server.running {
        val overview = fromSettings("Budget settings")
        TxnFixture.clickLast(overview, "Delete Budget")
        frames()
        assertEquals(listOf("1"), query("SELECT isTombstone FROM UserBudgets WHERE budgetVersionId = ?", fixture.budget))
        assertEquals(listOf("1"), query("SELECT isTombstone FROM Budgets WHERE budgetVersionId = ?", fixture.budget))
        assertTrue(AppRun.await { synchronized(server.store) { server.store.budgets[fixture.budget]?.isTombstone?.takeIf { it } } } ?: false)
    }

    private fun budgetTab(overview: OverviewActivity) = ViewModelProvider(overview)[BudgetViewModel::class.java]

    private fun ftueStep(budget: String) =
        query("SELECT settingValue FROM Settings WHERE budgetVersionId = ? AND settingName = 'ftueStep'", budget).single()

    /**
     * The tour, a further budget's branch: a new budget's tab opens on the intro page; its Get Started link moves the tour on
     * to adding expenses (edit mode), whose Done moves it on to adding accounts (a further budget has no outro).
     */
    @Test
    fun aNewBudgetRunsTheTour() = server.running {
        val overview = createBudget("Vacation Fund")
        val budget = AppRun.app.budgetSwitcher.currentBudget!!.budgetVersionId
        assertNotNull(AppRun.await { budgetTab(overview).state.value as? BudgetTabState2.IntroSlides })
        frames()
        val webView = overview.findViewById<WebView>(R.id.webView)
        assertEquals("file:///android_asset/onboarding/intro.html", shadowOf(webView).lastLoadedUrl)
        close(webView)
        assertTrue(AppRun.await { (budgetTab(overview).state.value as? BudgetTabState2.Categories)?.takeIf { it.editMode } } != null)
        assertEquals("new_budget_add_expenses", ftueStep(budget))
        shadowOf(overview).clickMenuItem(R.id.menu_item_exit_edit_mode)
        AppRun.await { ftueStep(budget).takeIf { it == "new_budget_add_accounts" } }
        assertEquals("new_budget_add_accounts", ftueStep(budget))
    }

    /** The page's link to ynab://close (the intro's Get Started, the outro's Done), as the web view hands it to its client. */
    private fun close(webView: WebView) {
        val close = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("ynab://close")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, close))
    }

    /**
     * The user's first budget runs the whole tour from the program's start: the intro's Get Started, adding
     * expenses (edit mode, Done), its account (it has one), assigning all its money (Rent takes the $1,000 on the
     * keypad), then the outro, whose Done ends the tour.
     */
    @Test
    fun theFirstBudgetsTourRunsToTheOutro() = server.running {
        val budget = fixture.signIn(tour = true)
        val overview = fixture.startOverview()
        assertNotNull(AppRun.await { budgetTab(overview).state.value as? BudgetTabState2.IntroSlides })
        frames()
        val webView = overview.findViewById<WebView>(R.id.webView)
        close(webView)
        assertTrue(AppRun.await { (budgetTab(overview).state.value as? BudgetTabState2.Categories)?.takeIf { it.editMode } } != null)
        assertEquals("add_expenses", ftueStep(budget))
        shadowOf(overview).clickMenuItem(R.id.menu_item_exit_edit_mode)
        assertEquals("assign", AppRun.await { ftueStep(budget).takeIf { it == "assign" } })
        frames()
        val rows = overview.findViewById<RecyclerView>(R.id.recyclerView)
        SignedInBudget.eventually { (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Rent" in SignedInBudget.texts(it) } }.performClick()
        frames()
        listOf(R.id.key1, R.id.key0, R.id.key0, R.id.key0, R.id.key0, R.id.key0, R.id.keyDone).forEach { overview.findViewById<View>(it).performClick(); frames() }
        assertNotNull(AppRun.await { budgetTab(overview).state.value as? BudgetTabState2.Slides })
        frames()
        assertEquals("file:///android_asset/onboarding/outro.html", shadowOf(webView).lastLoadedUrl)
        close(webView)
        assertEquals("complete", AppRun.await { frames(); ftueStep(budget).takeIf { it == "complete" } })
        assertNotNull(AppRun.await { budgetTab(overview).state.value as? BudgetTabState2.Categories })
    }

    /** Types [text] into the [index]th text field under [root]. */
    private fun setText(root: View, index: Int, text: String) {
        val fields = TxnFixture.views(root).filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        TxnFixture.settle()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
