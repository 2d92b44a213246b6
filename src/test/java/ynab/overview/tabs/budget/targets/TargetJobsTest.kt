package ynab.overview.tabs.budget.targets

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.R
import ynab.app.category.CategoryFixture
import ynab.app.category.ComposeNodes
import ynab.app.category.TypedCategory
import ynab.app.categorydetails.CategoryDetailsFragment
import ynab.app.help.HelpFragment
import ynab.app.start.AppRun
import ynab.overview.OverviewActivity
import ynab.overview.SignedInBudget
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel
import ynab.overview.tabs.budget.goals.editgoaldetails.EditGoalDetailsFragment
import ynab.overview.tabs.budget.goals.selectgoaltype.SelectGoalTypeFragment
import ynab.overview.tabs.budget.goals.setgoalamount.SetGoalAmountFragment
import ynab.overview.tabs.budget.targets.editing.edittarget.EditMonthlyTargetViewState
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetEvent
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetViewState
import ynab.sharedlibrary.v8.TargetFrequency

/** The targets part's jobs through the budget tab of [CategoryFixture]'s budget ("Rent" and "Power" in "Bills"). */
@RunWith(RobolectricTestRunner::class)
class TargetJobsTest {

    private val month = YearMonth.now().atDay(1).toString()

    /** The category menu's Edit target creates a monthly target, edits it into a yearly one with a due date, then deletes it. */
    @Test
    fun createEditAndDeleteATarget() {
        CategoryFixture.signIn()
        val overview = CategoryFixture.overview()
        fun editor(): EditTargetFragment {
            CategoryFixture.categoryMenu(overview, "Rent", "Edit target")
            return CategoryFixture.screen(overview) as EditTargetFragment
        }
        editor().viewModel.handle(EditTargetEvent.SetAmount(100_000))
        CategoryFixture.frames()
        Targets.leave(overview)
        assertEquals(listOf("NEED", 100_000L, 1L, null, "set_aside"), Targets.stored())
        assertEquals(100_000L, Targets.figure("goalUnderFunded", month))

        val yearly = editor()
        val saved = yearly.viewModel.viewState.value as EditMonthlyTargetViewState
        assertEquals(100_000L, saved.amount)
        assertTrue(saved.buttonViewState is EditTargetViewState.ButtonViewState.Delete)
        yearly.viewModel.handle(EditTargetEvent.SetFrequency(TargetFrequency.Yearly))
        yearly.viewModel.handle(EditTargetEvent.SetAmount(1_200_000))
        CategoryFixture.frames()
        Targets.leave(overview)
        val due = YearMonth.now().plusMonths(1).atDay(1).toString()
        assertEquals(listOf("NEED", 1_200_000L, 13L, due, "set_aside"), Targets.stored())
        // Due next month: half of it this month.
        assertEquals(600_000L, Targets.figure("goalTarget", month))

        editor()
        Targets.leave(overview, "Delete target")
        assertEquals(listOf(null, null, null, null, null), Targets.stored())
        assertNull(Targets.figure("goalTarget", month))
    }

    /** A category with an older kind of goal opens the goal editor's rows: a new kind (Savings Balance), a new amount, saved. */
    @Test
    fun editAnOlderGoalInTheGoalEditor() {
        CategoryFixture.signIn()
        Targets.seed("MF", 50_000)
        val overview = CategoryFixture.overview()
        CategoryFixture.categoryMenu(overview, "Rent", "Edit target")
        assertTrue(CategoryFixture.screen(overview) is EditGoalDetailsFragment)
        assertTrue(ComposeNodes.texts(overview).toString(), ComposeNodes.texts(overview).containsAll(listOf("Monthly Savings Builder", "$50.00")))
        ComposeNodes.click(overview, "Target Type")
        assertTrue(CategoryFixture.screen(overview) is SelectGoalTypeFragment)
        ComposeNodes.click(overview, "Savings Balance")
        CategoryFixture.frames(40)
        assertTrue(CategoryFixture.screen(overview) is EditGoalDetailsFragment)
        assertTrue(ComposeNodes.texts(overview).toString(), ComposeNodes.texts(overview).containsAll(listOf("Savings Balance", "By Date")))
        ComposeNodes.click(overview, "$50.00")
        assertTrue(CategoryFixture.screen(overview) is SetGoalAmountFragment)
        listOf(R.id.keyBackspace, R.id.keyBackspace, R.id.keyBackspace, R.id.keyBackspace, R.id.key3, R.id.key0, R.id.key0, R.id.key0, R.id.key0,
            R.id.keyDone).forEach {
            overview.findViewById<View>(it).performClick()
            CategoryFixture.frames(5)
        }
        CategoryFixture.frames(40)
        ComposeNodes.click(overview, "Save")
        CategoryFixture.frames(40)
        assertEquals(listOf("TB", 300_000L, null, null, null), Targets.stored())
    }

    /** The target type chooser's help link opens the bundled page on kinds of targets; it changes no type, so the goal editor is not reloaded. */
    @Test
    fun targetTypeChooserLinksItsHelpPage() {
        CategoryFixture.signIn()
        Targets.seed("MF", 50_000)
        val overview = CategoryFixture.overview()
        CategoryFixture.categoryMenu(overview, "Rent", "Edit target")
        ComposeNodes.click(overview, "Target Type")
        assertTrue(CategoryFixture.screen(overview) is SelectGoalTypeFragment)
        val flow = ViewModelProvider(CategoryFixture.screen(overview)!!.findNavController().getBackStackEntry(R.id.navigation_goal_edit))[GoalEditFlowViewModel::class.java]
        val shown = flow.stateFlow.value
        ComposeNodes.click(overview, "About kinds of targets")
        CategoryFixture.frames(40)
        val help = CategoryFixture.screen(overview)
        assertTrue(help.toString(), help is HelpFragment)
        assertEquals("articles/goal-types.html", help!!.arguments?.getString("initialUrlPath"))
        assertNull(AppRun.await(3_000) { flow.stateFlow.value.takeIf { it !== shown } })
    }

    /**
     * The category menu's snooze entry: an underfunded target's menu snoozes it (the month asks nothing), then unsnoozes it;
     * snoozed again, the category's details (the keypad's Details) show it on their switch, whose tap unsnoozes it.
     */
    @Test
    fun snoozeAndUnsnoozeATargetFromTheCategoryMenu() {
        CategoryFixture.signIn()
        Targets.seed("NEED", 100_000)
        val overview = CategoryFixture.overview()
        CategoryFixture.categoryMenu(overview, "Rent", "Snooze target")
        assertEquals(0L, Targets.figure("goalUnderFunded", month))
        assertTrue(Targets.row(overview, "Rent").findViewById<View>(R.id.actionIcon).isShown)
        CategoryFixture.categoryMenu(overview, "Rent", "Unsnooze target")
        assertEquals(100_000L, Targets.figure("goalUnderFunded", month))
        assertNull(Targets.figure("goalSnoozedAt", month))
        CategoryFixture.categoryMenu(overview, "Rent", "Snooze target")
        Targets.row(overview, "Rent").performClick()
        CategoryFixture.frames(40)
        overview.findViewById<ViewGroup>(R.id.left_container).getChildAt(0).performClick()
        CategoryFixture.frames(60)
        assertTrue(CategoryFixture.screen(overview) is CategoryDetailsFragment)
        val snooze = SignedInBudget.eventually {
            ComposeNodes.nodes(overview).first { node ->
                node.config.getOrNull(SemanticsProperties.ToggleableState) != null &&
                    node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Snooze target" } }
            }
        }
        assertEquals(ToggleableState.On, snooze.config[SemanticsProperties.ToggleableState])
        snooze.config[SemanticsActions.OnClick].action!!.invoke()
        CategoryFixture.frames(60)
        assertNull(Targets.figure("goalSnoozedAt", month))
        assertEquals(100_000L, Targets.figure("goalUnderFunded", month))
    }

    /** The details screen's target section: what the target asks, this month's need and what is still needed. */
    @Test
    fun categoryDetailsShowsTheTargetsProgress() {
        CategoryFixture.signIn()
        Targets.seed("NEED", 100_000, budgeted = 30_000)
        val overview = CategoryFixture.overview()
        CategoryFixture.navigate(overview, BudgetTabActions.toCategoryDetails(TypedCategory("sc-rent", "Rent", false), YearMonth.now()))
        CategoryFixture.frames(40)
        assertTrue(CategoryFixture.screen(overview) is CategoryDetailsFragment)
        val texts = ComposeNodes.texts(overview)
        assertTrue(texts.toString(), texts.containsAll(listOf("Refill up to $100.00 each month, by the last day", "$70.00 more needed this month", "$70.00")))
    }

    /** With an underfunded target the keypad's Auto-Assign offers its amount first; picking it assigns it. */
    @Test
    fun autoAssignOffersTheUnderfundedAmount() {
        CategoryFixture.signIn()
        Targets.seed("NEED", 100_000, budgeted = 30_000)
        val overview = CategoryFixture.overview()
        Targets.row(overview, "Rent").performClick()
        // The keypad shows its Auto-Assign button once the library has the category's editor.
        SignedInBudget.eventually { overview.findViewById<View>(R.id.action_button).takeIf { it.isShown } }
        overview.findViewById<View>(R.id.action_button).performClick()
        Targets.clickText("Underfunded: $100.00")
        SignedInBudget.eventually {
            assertEquals(100_000L, Targets.figure("budgeted", month))
            assertEquals(0L, Targets.figure("goalUnderFunded", month))
        }
    }

    /** In edit mode a category's keypad sets its target amount: a category without one gets a monthly target. */
    @Test
    fun editModeKeypadSetsTheTargetAmount() {
        CategoryFixture.signIn()
        val overview = CategoryFixture.overview()
        shadowOf(overview).clickMenuItem(R.id.edit_budget)
        CategoryFixture.frames(40)
        Targets.row(overview, "Rent").performClick()
        CategoryFixture.frames(40)
        listOf(R.id.key6, R.id.key0, R.id.key0, R.id.key0, R.id.keyDone).forEach {
            overview.findViewById<View>(it).performClick()
            CategoryFixture.frames(5)
        }
        CategoryFixture.frames(40)
        assertEquals(listOf("NEED", 60_000L, 1L, null, "set_aside"), Targets.stored())
        assertEquals(60_000L, Targets.figure("goalTarget", month))
    }
}

/** Targets on the fixture's "Rent" and the month figures the library worked out. */
object Targets {
    private val db get() = CategoryFixture.sharedLibrary.database

    /** A monthly target of [type] on Rent from this month (a refill for NEED), with [budgeted] assigned this month. */
    fun seed(type: String, amount: Long, budgeted: Long = 0) {
        db.execSQL("UPDATE SubCategories SET goalType = ?, goalTargetAmount = ?, goalCadence = 1, goalCadenceFrequency = 1, " +
            "goalCreatedOn = ? WHERE entityId = 'sc-rent'", arrayOf(type, amount, YearMonth.now().atDay(1).toString()))
        db.execSQL("UPDATE MonthlySubCategoryBudgets SET budgeted = ? WHERE subCategoryId = 'sc-rent'", arrayOf(budgeted))
        db.execSQL("INSERT OR IGNORE INTO CalculationQueue VALUES (?, ?)", arrayOf(CategoryFixture.BUDGET, YearMonth.now().atDay(1).toString()))
        runBlocking { CategoryFixture.sharedLibrary.calculateAndRefresh() }
    }

    /** Rent's goalType, goalTargetAmount, goalCadence, goalTargetDate and goalNextPeriodBehavior. */
    fun stored(): List<Any?> = db.rawQuery("SELECT goalType, goalTargetAmount, goalCadence, goalTargetDate, goalNextPeriodBehavior " +
        "FROM SubCategories WHERE entityId = 'sc-rent'", null).use { c ->
        c.moveToFirst()
        listOf(c.getString(0), c.takeUnless { it.isNull(1) }?.getLong(1), c.takeUnless { it.isNull(2) }?.getLong(2), c.getString(3), c.getString(4))
    }

    /** A column of [category]'s month (its first day), null when empty. */
    fun figure(column: String, month: String, category: String = "sc-rent"): Long? =
        db.rawQuery("SELECT $column FROM MonthlySubCategoryBudgets WHERE subCategoryId = ? AND month = ?", arrayOf(category, month)).use {
            it.moveToFirst()
            if (it.isNull(0)) null else it.getLong(0)
        }

    /** Taps the target screen's [button] and waits until the screen has closed. */
    fun leave(overview: OverviewActivity, button: String = "Save target") {
        ComposeNodes.click(overview, button)
        AppRun.await { CategoryFixture.screen(overview).takeUnless { it is EditTargetFragment } }
        CategoryFixture.frames(20)
    }

    /** Clicks the text view showing [text] in any window (a bottom sheet's buttons). */
    @Suppress("UNCHECKED_CAST")
    fun clickText(text: String) {
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val manager = WindowManagerGlobal.getInstance()
        val roots = manager.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(manager) as List<View>
        SignedInBudget.eventually { roots.flatMap(::views).first { (it as? TextView)?.text?.toString() == text } }.performClick()
    }

    /** The budget tab's row showing [category]. */
    fun row(overview: OverviewActivity, category: String): View {
        val list = overview.findViewById<RecyclerView>(R.id.recyclerView)
        return SignedInBudget.eventually { (0 until list.childCount).map { list.getChildAt(it) }.first { row -> category in SignedInBudget.texts(row) } }
    }
}
