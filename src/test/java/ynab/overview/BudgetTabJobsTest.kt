package ynab.overview

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.R
import ynab.app.StringIds2
import ynab.app.start.AppRun
import ynab.overview.tabs.budget.BudgetTabState2
import ynab.overview.tabs.budget.BudgetViewModel
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import ynab.overview.SignedInBudget.nodes
import ynab.overview.SignedInBudget.roots
import ynab.overview.SignedInBudget.text
import ynab.overview.SignedInBudget.views

/**
 * The budget tab's jobs, from the program's start signed in with [SignedInBudget]'s budget. Jobs whose next step is a
 * shared-library call the bundle does not have yet are tested up to that call.
 */
@RunWith(RobolectricTestRunner::class)
class BudgetTabJobsTest {

    private lateinit var overview: OverviewActivity

    private fun start() {
        overview = SignedInBudget.startOverview()
        AppRun.await { ViewModelProvider(overview)[BudgetViewModel::class.java].state.value as? BudgetTabState2.Categories }
        SignedInBudget.frames(40)
    }

    /** Texts on screen: views and Compose nodes of every window (activity, dialogs, pop-ups). */
    private fun shown(): List<String> = roots().flatMap { SignedInBudget.texts(it) } + nodes().mapNotNull(::text)

    /** Clicks the node showing [label], or the nearest clickable node in the component around it (a callout's button). */
    private fun clickNode(label: String) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        var node: SemanticsNode? = checkNotNull(nodes().firstOrNull { text(it) == label }) { "No $label in ${shown()}" }
        var target: SemanticsNode? = null
        while (target == null) {
            target = all(node!!).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            node = node.parent
        }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        SignedInBudget.frames(40)
    }

    private fun row(name: String): View {
        val list = overview.findViewById<RecyclerView>(R.id.recyclerView)
        return SignedInBudget.eventually { (0 until list.childCount).map { list.getChildAt(it) }.first { name in SignedInBudget.texts(it) } }
    }

    private fun menu(id: Int) {
        shadowOf(overview).clickMenuItem(id)
        SignedInBudget.frames(40)
    }

    private fun destination(): Int? =
        (overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .navController.currentDestination?.id

    private fun budgetState() = ViewModelProvider(overview)[BudgetViewModel::class.java].state.value as BudgetTabState2.Categories

    /**
     * The month button opens the picker over the budget's month range; the month the picker reports
     * (its onMonthTapped) becomes the tab's month. The Compose picker dialog itself is not looked up: after a
     * first test in the JVM, Robolectric no longer recomposes the tab's dialog host on state changes.
     */
    @Test
    fun changeMonthFromTheMonthPicker() {
        start()
        val viewModel = ViewModelProvider(overview)[BudgetViewModel::class.java]
        val previous = YearMonth.now().minusMonths(1)
        // The picker opens once the tab has read the budget's month range (a database query of its own).
        repeat(10) {
            if (budgetState().monthPickerViewState == null) {
                overview.findViewById<View>(R.id.menuButton).performClick()
                SignedInBudget.frames(20)
            }
        }
        val picker = budgetState().monthPickerViewState!!
        assertEquals(YearMonth.now(), picker.selectedMonth)
        assertTrue(picker.monthRange.contains(previous))
        viewModel.handle(CategoryAction.MonthSelected(previous))
        SignedInBudget.frames(40)
        assertTrue(shown().toString(), previous.format(DateTimeFormatter.ofPattern("MMMM yyyy")) in shown())
    }

    /** Tapping a category selects it for its keypad; the amount typed there is assigned, saved and shown on its row. */
    @Test
    fun assignMoneyToACategory() {
        start()
        row("Rent").performClick()
        SignedInBudget.frames(40)
        assertTrue(budgetState().scrollableViewStates.single { it.viewState.identifier == "sc-rent" }.selected)
        listOf(R.id.key1, R.id.key2, R.id.key5, R.id.key0, R.id.key0, R.id.keyDone).forEach {
            overview.findViewById<View>(it).performClick()
            SignedInBudget.frames(20)
        }
        SignedInBudget.frames(40)
        val saved = SignedInBudget.sharedLibrary.database.rawQuery(
            "SELECT M.budgeted, B.availableToBudget FROM MonthlySubCategoryBudgets M JOIN MonthlyBudgets B ON B.entityId = M.monthlyBudgetId " +
                "WHERE M.subCategoryId = 'sc-rent' AND M.month = ?", arrayOf(YearMonth.now().atDay(1).toString()),
        ).use { it.moveToFirst(); it.getLong(0) to it.getLong(1) }
        assertEquals(125_000L to -125_000L, saved)
        assertEquals(SignedInBudget.texts(row("Rent")).toString(), 2, SignedInBudget.texts(row("Rent")).count { it == "$125.00" })
    }

    /** The keypad's Auto-Assign opens the category's quick amounts; the one picked is assigned and saved. */
    @Test
    fun quickAssignLastMonthsAmount() {
        start()
        val lastMonth = YearMonth.now().minusMonths(1)
        runBlocking { SignedInBudget.sharedLibrary.ensureDataForMonthExists(lastMonth) }
        val db = SignedInBudget.sharedLibrary.database
        db.execSQL("UPDATE MonthlySubCategoryBudgets SET budgeted = 80000 WHERE subCategoryId = 'sc-rent' AND month = ?", arrayOf(lastMonth.atDay(1).toString()))
        row("Rent").performClick()
        // The keypad shows its Auto-Assign button once the library has the category's editor.
        SignedInBudget.eventually { overview.findViewById<View>(R.id.action_button).takeIf { it.isShown } }
        overview.findViewById<View>(R.id.action_button).performClick()
        SignedInBudget.eventually { roots().flatMap(::views).first { (it as? TextView)?.text == "Assigned Last Month: $80.00" } }.performClick()
        SignedInBudget.eventually {
            db.rawQuery("SELECT budgeted FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-rent' AND month = ?", arrayOf(YearMonth.now().atDay(1).toString()))
                .use { it.moveToFirst(); assertEquals(80_000L, it.getLong(0)) }
        }
        SignedInBudget.eventually { assertTrue(SignedInBudget.texts(row("Rent")).toString(), "$80.00" in SignedInBudget.texts(row("Rent"))) }
    }

    /** A long-pressed category opens its menu (its pin; its entry Edit target; its snooze shows only for a snoozable target). */
    @Test
    fun longPressACategoryOpensItsMenu() {
        start()
        row("Rent").performLongClick()
        SignedInBudget.frames(40)
        val menu = listOf(StringIds2.addTransaction, StringIds2.viewActivity, StringIds2.viewMoneyMoves, StringIds2.editTarget, StringIds2.pinCategory)
        assertTrue(shown().toString(), shown().containsAll(menu.map { overview.getString(it) }))
        // Its pin item pins the category.
        clickNode(overview.getString(StringIds2.pinCategory))
        SignedInBudget.sharedLibrary.database.rawQuery("SELECT pinnedIndex FROM SubCategories WHERE entityId = 'sc-rent'", null)
            .use { it.moveToFirst(); assertFalse(it.isNull(0)) }
        row("Rent").performLongClick()
        SignedInBudget.frames(40)
        assertTrue(shown().toString(), overview.getString(StringIds2.unpinCategory) in shown())
        clickNode(overview.getString(StringIds2.viewActivity))
        assertEquals(R.id.transactionsListFromBudgetTab, destination())
    }

    @Test
    fun focusedViewsMenuOpensTheViewsSheet() {
        start()
        menu(R.id.focused_views)
        assertTrue(shown().toString(), "All Categories" in shown())
    }

    @Test
    fun collapseAndExpandAGroup() {
        start()
        row("Bills").performClick()
        SignedInBudget.frames(40)
        assertFalse("Rent" in SignedInBudget.texts(overview.window.decorView))
        row("Bills").performClick()
        SignedInBudget.frames(40)
        assertTrue("Rent" in SignedInBudget.texts(overview.window.decorView))
    }

    @Test
    fun settingsMenuOpensTheAppSettings() {
        start()
        menu(R.id.budget_settings)
        assertEquals(R.id.appSettings, destination())
    }

    @Test
    fun helpMenuOpensTheHelpChat() {
        start()
        menu(R.id.helpItem)
        assertEquals("com.dranebex.ui.activities.KusMainActivity", shadowOf(overview).nextStartedActivity?.component?.className)
    }

    @Test
    fun shareTheAppFromSettings() {
        start()
        menu(R.id.budget_settings)
        // The share callout's button (its close button, as the settings screen wires it).
        clickNode("Share your budget")
        val chooser = shadowOf(overview).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=" + overview.packageName))
    }
}
