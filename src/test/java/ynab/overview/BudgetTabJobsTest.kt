package ynab.overview

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.R
import ynab.app.StringIds2
import ynab.overview.tabs.budget.BudgetTabState2
import ynab.overview.tabs.budget.BudgetViewModel
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The budget tab's jobs, from the program's start signed in with [SignedInBudget]'s budget. Jobs whose next step is a
 * shared-library call the bundle does not have yet are tested up to that call.
 */
@RunWith(RobolectricTestRunner::class)
class BudgetTabJobsTest {

    private lateinit var overview: OverviewActivity

    private fun start() {
        overview = SignedInBudget.startOverview()
        SignedInBudget.frames(40)
    }

    /** Texts on screen: views and Compose nodes of every window (activity, dialogs, pop-ups). */
    private fun shown(): List<String> = roots().flatMap { SignedInBudget.texts(it) } + nodes().mapNotNull(::text)

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    private fun nodes(): List<SemanticsNode> {
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots().flatMap(::views).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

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
        return (0 until list.childCount).map { list.getChildAt(it) }.first { name in SignedInBudget.texts(it) }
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
     * D1: the month button opens the picker over the budget's month range; the month the picker reports
     * (its onMonthTapped) becomes the tab's month. The Compose picker dialog itself is not looked up: after a
     * first test in the JVM, Robolectric no longer recomposes the tab's dialog host on state changes.
     */
    @Test
    fun d1ChangeMonthFromTheMonthPicker() {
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

    /** D2: the tap selects the category; its keypad editor then needs BudgetManager.getDefaultModeCategoryEditor. */
    @Test
    fun d2TapACategorySelectsItForAssigning() {
        start()
        row("Rent").performClick()
        SignedInBudget.frames(40)
        assertTrue(budgetState().scrollableViewStates.single { it.viewState.identifier == "sc-rent" }.selected)
    }

    /** D5 (and E4/E5's entry: Edit target; E6's snooze shows only for a snoozable target). */
    @Test
    fun d5LongPressACategoryOpensItsMenu() {
        start()
        row("Rent").performLongClick()
        SignedInBudget.frames(40)
        val menu = listOf(StringIds2.addTransaction, StringIds2.viewActivity, StringIds2.viewMoneyMoves, StringIds2.editTarget)
        assertTrue(shown().toString(), shown().containsAll(menu.map { overview.getString(it) }))
        clickNode(overview.getString(StringIds2.viewActivity))
        assertEquals(R.id.transactionsListFromBudgetTab, destination())
    }

    /** D6: edit mode offers adding a group; the draft group itself needs BudgetManager.createDraftMasterCategory. */
    @Test
    fun d6EditModeOffersAddingAGroup() {
        start()
        menu(R.id.edit_budget)
        assertTrue(budgetState().editMode)
        assertTrue(shown().toString(), overview.getString(R.string.budget_menu_add_category_group) in shown())
    }

    /** D7: the groups' order dialog lists the groups; moving one needs getViewStateModelForIdentifier's row models. */
    @Test
    fun d7ReorderGroupsListsTheGroups() {
        start()
        menu(R.id.reorderGroups)
        assertEquals(R.id.reorderGroupsDialog, destination())
        assertTrue(shown().toString(), shown().count { it == "Bills" } >= 2)
    }

    @Test
    fun d10FocusedViewsMenuOpensTheViewsSheet() {
        start()
        menu(R.id.focused_views)
        assertTrue(shown().toString(), "All Categories" in shown())
    }

    @Test
    fun d11CollapseAndExpandAGroup() {
        start()
        row("Bills").performClick()
        SignedInBudget.frames(40)
        assertFalse("Rent" in SignedInBudget.texts(overview.window.decorView))
        row("Bills").performClick()
        SignedInBudget.frames(40)
        assertTrue("Rent" in SignedInBudget.texts(overview.window.decorView))
    }

    @Test
    fun d15SettingsMenuOpensTheAppSettings() {
        start()
        menu(R.id.budget_settings)
        assertEquals(R.id.appSettings, destination())
    }

    @Test
    fun d16HelpMenuOpensTheHelpChat() {
        start()
        menu(R.id.helpItem)
        assertEquals("com.dranebex.ui.activities.KusMainActivity", shadowOf(overview).nextStartedActivity?.component?.className)
    }

    @Test
    fun d17ShareTheAppFromSettings() {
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
