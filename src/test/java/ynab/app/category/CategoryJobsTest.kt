package ynab.app.category

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.keys.AppColors
import ynab.app.AppNavDirections
import ynab.app.R
import ynab.app.ViewIds
import ynab.app.application.App
import ynab.app.category.create.NewCategoryActivity
import ynab.app.edit.CategoryChooserActivity
import ynab.app.category_wizard.CategoryWizardActivity
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.CategoryDetailsFragment
import ynab.app.categorydetails.CategoryDetailsFragmentDirections
import ynab.app.categorydetails.CategoryDetailsViewModel
import ynab.app.edit.SelectableCategory
import ynab.app.freshstart.FreshStartFragment
import ynab.app.login.AppAuthActivity
import ynab.app.moneymoves.CategoryMovesFragment
import ynab.app.moneymoves.RecentMovesDirections
import ynab.app.moneymoves.RecentMovesSelectionFragment
import ynab.app.movemoney.MoveMoneyFragment
import ynab.app.overspentcategories.OverspentActivity
import ynab.app.settings.SettingsFragmentDirections
import ynab.app.start.AppRun
import ynab.app.start.StartActivity
import ynab.auth.ViewIdResources
import ynab.auth.fragments.LandingPageDirections
import ynab.category_wizard.view.CategoryWizardFragment
import ynab.overview.OverviewActivity
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser

/** The category part's screens, opened through the real App with the intents their callers build. */
@RunWith(RobolectricTestRunner::class)
class CategoryJobsTest {

    @Test
    fun deleteMovesTheCategorysTransactionsAndAssignedMoneyToTheChosenCategory() {
        CategoryFixture.signIn(rentSpent = 50_000)
        CategoryFixture.sharedLibrary.database.execSQL(
            "UPDATE MonthlySubCategoryBudgets SET budgeted = 80000 WHERE subCategoryId IN ('sc-rent', 'sc-power')")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val launch = CategoryDeleteActivity.createIntent(caller, listOf(SelectableCategory("sc-rent", null, "Rent")))
        val activity = Robolectric.buildActivity(CategoryDeleteActivity::class.java, launch).setup().get()
        CategoryFixture.frames()
        val viewModel = CategoryFixture.viewModel<CategoryDeleteViewModel>(activity)
        assertTrue(viewModel.state.value is CategoryDeleteState.Prompt)
        // One transaction: confirming asks for the category that takes it over.
        viewModel.onAction(CategoryDeleteAction.ConfirmRequest)
        assertTrue(viewModel.state.value is CategoryDeleteState.Selection2)
        viewModel.onAction(CategoryDeleteAction.SetRecategorization(SelectableCategory("sc-power", null, "Power")))
        viewModel.onAction(CategoryDeleteAction.ConfirmRequest)
        CategoryFixture.frames(40)
        assertEquals(CategoryDeleteState.Complete, viewModel.state.value)
        assertTrue(activity.isFinishing)
        val db = CategoryFixture.sharedLibrary.database
        db.rawQuery("SELECT isTombstone FROM SubCategories WHERE entityId = 'sc-rent'", null).use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
        db.rawQuery("SELECT subCategoryId FROM Transactions WHERE entityId = 't-rent'", null).use { it.moveToFirst(); assertEquals("sc-power", it.getString(0)) }
        db.rawQuery("SELECT budgeted, balance FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-power'", null).use {
            it.moveToFirst()
            assertEquals(160_000L to 110_000L, it.getLong(0) to it.getLong(1))
        }
    }

    @Test
    fun newCategoryFromTheChooserIsStoredInANewGroupWhoseNameMustBeNew() {
        CategoryFixture.signIn()
        fun create(name: String, group: String): NewCategoryActivity {
            val activity = Robolectric.buildActivity(NewCategoryActivity::class.java, NewCategoryActivity.createIntent(CategoryFixture.app, name))
                .setup().get()
            CategoryFixture.frames()
            ComposeNodes.click(activity, "Select a category group")
            ComposeNodes.click(activity, "New category group")
            ComposeNodes.nodes(activity).filter { SemanticsProperties.EditableText in it.config }[1]
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(group))
            CategoryFixture.frames()
            ComposeNodes.click(activity, "SAVE")
            CategoryFixture.frames(40)
            return activity
        }
        assertTrue(create("Gym", "Health").isFinishing)
        CategoryFixture.sharedLibrary.database.rawQuery("SELECT MC.name FROM SubCategories SC JOIN MasterCategories MC " +
            "ON MC.entityId = SC.masterCategoryId WHERE SC.name = 'Gym' AND SC.isTombstone = 0", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("Health", it.getString(0))
        }
        val again = create("Yoga", "bills")
        assertFalse(again.isFinishing)
        assertTrue(ComposeNodes.texts(again).toString(), "A category group named bills already exists." in ComposeNodes.texts(again))
    }

    @Test
    fun viewOverspendingFromTheBudgetTabListsTheOverspentCategory() {
        CategoryFixture.signIn(rentSpent = 50_000)
        val overview = CategoryFixture.overview()
        CategoryFixture.navigate(overview, AppNavDirections.overspentCategories(YearMonth.now()))
        val intent = shadowOf(overview).nextStartedActivity
        assertEquals(OverspentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(OverspentActivity::class.java, intent).setup().get()
        CategoryFixture.frames()
        val texts = ComposeNodes.texts(activity)
        assertTrue(texts.toString(), "Rent" in texts)
        assertFalse(texts.toString(), "Power" in texts)
        // Tapping it asks which category covers it; the move itself is JS MonthlyBudgetEditor.moveMoneyBetweenCategories.
        ComposeNodes.click(activity, "Rent")
        val host = activity.supportFragmentManager.findFragmentById(R.id.overspent_nav_host) as NavHostFragment
        assertEquals(R.id.categoryChooser, host.navController.currentDestination?.id)
    }

    /** The chooser draws an overspent category's balance in the negative balance colour. */
    @Test
    fun categoryChooserShowsAnOverspentBalanceInTheNegativeColour() {
        CategoryFixture.signIn(rentSpent = 50_000)
        val activity = Robolectric.buildActivity(CategoryChooserActivity::class.java).setup().get()
        val layout = mutableListOf<TextLayoutResult>()
        checkNotNull(AppRun.await { ComposeNodes.nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "−$50.00" } } })
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        assertEquals(Color(activity.getColor(AppColors.balanceNegativeText)), layout.single().layoutInput.style.color)
    }

    @Test
    fun newUserWithTheWizardFlagStartsInTheCategoryWizard() {
        val library = CategoryFixture.awaitLibrary()
        library.database.execSQL("INSERT INTO Users (entityId, email, featureFlags) VALUES ('user-new', 'new@example.com', '[\"wizard-wellness\"]')")
        val app = CategoryFixture.app
        app.userData.logIn(LoggedInUser("user-new", "new@example.com", "token-new", "email", null))
        runBlocking { app.refreshLocalFeatureFlagsFromDatabase.execute("user-new") }
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = AppRun.awaitNextActivity(start)!!
        assertEquals(CategoryWizardActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(CategoryWizardActivity::class.java, next).setup().get()
        CategoryFixture.frames()
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.categoryWizardNavHost)!!
        // Its first page comes from JS CategorySetWizardManager (getState / submit), not in the bundle yet.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is CategoryWizardFragment)
    }

    @Test
    fun moveMoneyFromTheCategoryMenuAssignsTheShortfallFromReadyToAssign() {
        CategoryFixture.signIn(rentSpent = 50_000)
        val overview = CategoryFixture.overview()
        CategoryFixture.categoryMenu(overview, "Rent", "Move money")
        assertTrue(CategoryFixture.screen(overview) is MoveMoneyFragment)
        val texts = ComposeNodes.texts(overview)
        assertTrue(texts.toString(), texts.containsAll(listOf("$50.00", "Rent")))
        overview.findViewById<View>(R.id.keyDone).performClick()
        CategoryFixture.frames(40)
        CategoryFixture.sharedLibrary.database.rawQuery(
            "SELECT budgeted, balance FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-rent'", null).use {
            it.moveToFirst()
            assertEquals(50_000L to 0L, it.getLong(0) to it.getLong(1))
        }
    }

    @Test
    fun moveMoneyMovesTheAmountTypedOverThePrefilledShortfall() {
        CategoryFixture.signIn(rentSpent = 50_000)
        val overview = CategoryFixture.overview()
        CategoryFixture.categoryMenu(overview, "Rent", "Move money")
        repeat(4) { overview.findViewById<View>(R.id.keyBackspace).performClick() }
        listOf(R.id.key2, R.id.key0, R.id.key0, R.id.key0).forEach { overview.findViewById<View>(it).performClick() }
        CategoryFixture.frames()
        assertTrue(ComposeNodes.texts(overview).toString(), "$20.00" in ComposeNodes.texts(overview))
        overview.findViewById<View>(R.id.keyDone).performClick()
        CategoryFixture.frames(40)
        CategoryFixture.sharedLibrary.database.rawQuery(
            "SELECT budgeted, balance FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-rent'", null).use {
            it.moveToFirst()
            assertEquals(20_000L to -30_000L, it.getLong(0) to it.getLong(1))
        }
    }

    @Test
    fun categoryDetailsShowsTheCategorysFiguresAndLeavesForTheOverspentList() {
        CategoryFixture.signIn(rentSpent = 50_000)
        CategoryFixture.sharedLibrary.database.execSQL("UPDATE MonthlySubCategoryBudgets SET budgeted = 120000 WHERE subCategoryId = 'sc-rent'")
        CategoryFixture.sharedLibrary.database.execSQL("INSERT INTO CalculationQueue VALUES (?, ?)", arrayOf(CategoryFixture.BUDGET, CategoryFixture.month + "-01"))
        runBlocking { CategoryFixture.sharedLibrary.calculateAndRefresh() }
        val overview = CategoryFixture.overview()
        CategoryFixture.navigate(overview, BudgetTabActions.toCategoryDetails(TypedCategory("sc-rent", "Rent", false), YearMonth.now()))
        CategoryFixture.frames(40)
        assertTrue(CategoryFixture.screen(overview) is CategoryDetailsFragment)
        assertEquals("Rent", overview.supportActionBar?.title)
        val texts = ComposeNodes.texts(overview)
        assertTrue(texts.toString(), texts.containsAll(listOf("+$120.00", "−$50.00", "$70.00", "How much does Rent need?")))
        // Its cover-overspending button leaves for the overspent list with the month it shows.
        CategoryFixture.navigate(overview, CategoryDetailsFragmentDirections.actionToCoverOverspending(YearMonth.now()))
        val intent = shadowOf(overview).nextStartedActivity
        assertEquals(OverspentActivity::class.java.name, intent.component?.className)
        assertEquals(YearMonth.now(), Robolectric.buildActivity(OverspentActivity::class.java, intent).get().yearMonth)
    }

    /** The details screen: rename (a name in use is refused), pin, note, then hide (confirmed) and unhide. */
    @Test
    fun categoryDetailsRenamesPinsNotesHidesAndUnhidesTheCategory() {
        CategoryFixture.signIn()
        val overview = CategoryFixture.overview()
        CategoryFixture.navigate(overview, BudgetTabActions.toCategoryDetails(TypedCategory("sc-rent", "Rent", false), YearMonth.now()))
        CategoryFixture.frames(40)
        val details = CategoryFixture.screen(overview) as CategoryDetailsFragment
        val viewModel = (CategoryDetailsFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(details) as Lazy<*>).value as CategoryDetailsViewModel
        fun stored() = CategoryFixture.sharedLibrary.database.rawQuery(
            "SELECT name, note, pinnedIndex IS NOT NULL, isHidden FROM SubCategories WHERE entityId = 'sc-rent'", null,
        ).use { it.moveToFirst(); listOf(it.getString(0), it.getString(1), it.getInt(2), it.getInt(3)) }
        viewModel.handle(CategoryDetailsAction.NameChanged(" Housing "))
        viewModel.handle(CategoryDetailsAction.PinToggled(false))
        viewModel.handle(CategoryDetailsAction.NoteChanged("Due on the 1st"))
        viewModel.handle(CategoryDetailsAction.FocusChanged(nowFocused = false, isBlank = false))
        CategoryFixture.frames(40)
        assertEquals(listOf("Housing", "Due on the 1st", 1, 0), stored())
        assertEquals("Housing", overview.supportActionBar?.title)
        viewModel.handle(CategoryDetailsAction.NameChanged("power"))
        CategoryFixture.frames(40)
        assertEquals("Housing", stored()[0])
        viewModel.handle(CategoryDetailsAction.HideTapped)
        CategoryFixture.frames(40)
        (details.parentFragmentManager.findFragmentByTag("confirmHideCategory") as DialogFragment).dialog!!
            .findViewById<View>(android.R.id.button1).performClick()
        CategoryFixture.frames(40)
        assertEquals(1, stored()[3])
        viewModel.handle(CategoryDetailsAction.UnhideTapped)
        CategoryFixture.frames(40)
        assertEquals(listOf("Housing", "Due on the 1st", 1, 0), stored())
    }

    @Test
    fun moneyMovesOpenFromTheMenuAndTheBudgetTab() {
        CategoryFixture.signIn()
        val overview = CategoryFixture.overview()
        CategoryFixture.categoryMenu(overview, "Rent", "View money moves")
        // Its rows come from JS CategoryMoneyMovesManager, not in the bundle yet.
        assertTrue(CategoryFixture.screen(overview) is CategoryMovesFragment)
        overview.onBackPressedDispatcher.onBackPressed()
        CategoryFixture.navigate(overview, BudgetTabActions.toRecentMoves())
        // The pager of selections; its tabs and rows come from JS RecentMoneyMovesManager, not in the bundle yet.
        assertTrue(CategoryFixture.screen(overview) is RecentMovesSelectionFragment)
        // A tapped move's category opens its details.
        CategoryFixture.navigate(overview, RecentMovesDirections.toCategoryDetails(TypedCategory("sc-rent", "Rent", false), YearMonth.now()))
        assertTrue(CategoryFixture.screen(overview) is CategoryDetailsFragment)
    }

    @Test
    fun freshStartOpensFromSettings() {
        CategoryFixture.signIn()
        val overview = CategoryFixture.overview()
        val host = overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        host.navController.navigate(R.id.appSettings)
        CategoryFixture.navigate(overview, SettingsFragmentDirections.actionQuinary())
        // Whether the user may start over is JS canLoggedInUserFreshStartActiveBudget, not in the bundle yet.
        assertTrue(CategoryFixture.screen(overview) is FreshStartFragment)
    }

    @Test
    fun signUpFromTheLandingPageOpensTheQuestionnaire() {
        CategoryFixture.awaitLibrary()
        val activity = Robolectric.buildActivity(AppAuthActivity::class.java, AppAuthActivity.createIntent(CategoryFixture.app)).setup().get()
        CategoryFixture.frames()
        val host = activity.supportFragmentManager.findFragmentById(ViewIdResources.navHostFragment)!!
        host.findNavController().navigate(LandingPageDirections.toSignUp())
        CategoryFixture.frames()
        // Its pages come from JS CategorySetWizardManager, not in the bundle yet.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is CategoryWizardFragment)
    }
}

/**
 * Signed in the way the login flow ends, with one budget: group "Bills" holding "Rent" and "Power", plus the
 * internal income and split categories.
 */
object CategoryFixture {
    const val BUDGET = "bv-cats"
    private const val USER = "user-cats"

    val app: App get() = RuntimeEnvironment.getApplication() as App

    val sharedLibrary: V8SharedLibrary
        get() = AppRun.library

    /**
     * Lets the App's start-up bring the shared library up and store the pre-registration flags (a first start
     * resolves them once, overwriting the stored flags), as it has long done before anyone signs in.
     */
    fun awaitLibrary(): V8SharedLibrary {
        AppRun.pauseFrames()
        val deadline = System.currentTimeMillis() + 30_000
        while ((sharedLibrary.startState.value != V8SharedLibrary.StartState.Ready || !AppRun.startFlagsSettled()) &&
            System.currentTimeMillis() < deadline) frames(1)
        return sharedLibrary
    }

    /** [rentSpent]: a payment from "Rent" this month, in milliunits. */
    fun signIn(rentSpent: Long = 0) {
        val library = awaitLibrary()
        val db = library.database
        val currency = """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",""" +
            """"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}"""
        db.execSQL("INSERT INTO Budgets (budgetVersionId, budgetId, budgetName, currencyFormat, dateFormat) VALUES (?, ?, ?, ?, ?)",
            arrayOf(BUDGET, "b-cats", "Home", currency, """{"format":"MM/DD/YYYY"}"""))
        db.execSQL("INSERT INTO Users (entityId, email, userName, firstName) VALUES (?, 'me@example.com', 'me', 'Sam')", arrayOf(USER))
        db.execSQL("INSERT INTO UserBudgets (entityId, userId, budgetId, budgetVersionId, budgetName) VALUES (?, ?, ?, ?, ?)",
            arrayOf("ub-cats", USER, "b-cats", BUDGET, "Home"))
        listOf(arrayOf("mc-internal", "Internal Master Category", "MasterCategory/__Internal__", 0), arrayOf("mc-bills", "Bills", null, 1))
            .forEach { db.execSQL("INSERT INTO MasterCategories (entityId, budgetVersionId, name, internalName, sortableIndex) VALUES (?, ?, ?, ?, ?)",
                arrayOf(it[0], BUDGET, it[1], it[2], it[3])) }
        listOf(
            arrayOf("sc-income", "mc-internal", "Inflow: Ready to Assign", "Category/__ImmediateIncome__", 0),
            arrayOf("sc-split", "mc-internal", "Split", "Category/__Split__", 1),
            arrayOf("sc-rent", "mc-bills", "Rent", null, 0),
            arrayOf("sc-power", "mc-bills", "Power", null, 1),
        ).forEach {
            db.execSQL("INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, internalName, sortableIndex, type) VALUES (?, ?, ?, ?, ?, ?, 'DFT')",
                arrayOf(it[0], BUDGET, it[1], it[2], it[3], it[4]))
        }
        if (rentSpent > 0) {
            db.execSQL("INSERT INTO Accounts (entityId, budgetVersionId, accountName, accountType) VALUES ('acc-1', ?, 'Checking', 'Checking')", arrayOf(BUDGET))
            db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, subCategoryId, date, amount) VALUES ('t-rent', ?, 'acc-1', 'sc-rent', ?, ?)",
                arrayOf(BUDGET, System.currentTimeMillis(), -rentSpent))
        }
        app.userData.logIn(LoggedInUser(USER, "me@example.com", "token-cats", "email", null))
        app.userData.budgetVersionId = BUDGET
        runBlocking {
            library.setUserSession(USER, "token-cats")
            library.setActiveBudget(BUDGET)
            library.ensureDataForMonthExists(YearMonth.now())
            library.performPendingCalculations()
            app.budgetSwitcher.activate(BUDGET)
        }
    }

    val month: String get() = YearMonth.now().toString()

    /** The main screen, as StartLauncher's home intent opens it once a budget is chosen. */
    fun overview(): OverviewActivity =
        Robolectric.buildActivity(OverviewActivity::class.java, Intent(app, OverviewActivity::class.java)).setup().get().also { frames() }

    /** Navigates the main screen's graph the way the budget tab hands [directions] to its navigation hub. */
    fun navigate(overview: OverviewActivity, directions: NavDirections) {
        (overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController.navigate(directions)
        frames()
    }

    /** Long-presses the budget tab's row showing [category] and picks [item] from its menu. */
    fun categoryMenu(overview: OverviewActivity, category: String, item: String) {
        frames(40)
        val list = overview.findViewById<RecyclerView>(R.id.recyclerView)
        ynab.overview.SignedInBudget.eventually { (0 until list.childCount).map { list.getChildAt(it) }.first { row -> category in textsOf(row) } }.performLongClick()
        frames(40)
        ComposeNodes.click(overview, item)
        frames(40)
    }

    private fun textsOf(view: View): List<String> = (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { textsOf(group.getChildAt(it)) } } ?: emptyList())

    /** The fragment the main screen's graph shows now. */
    fun screen(overview: OverviewActivity): Fragment? =
        overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.primaryNavigationFragment

    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(activity: Activity): T =
        (activity.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(activity) as Lazy<*>).value as T

    /** Lets the main looper and the library's threads run for [count] frames. */
    fun frames(count: Int = 20) = repeat(count) { AppRun.frame(); Thread.sleep(10) }
}

/** Reads and taps Compose nodes of an activity's windows by their semantics. */
object ComposeNodes {
    fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        fun walk(view: View) {
            if (view is RootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        WindowManagerGlobal.getInstance().let { wm ->
            @Suppress("UNCHECKED_CAST")
            (wm.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(wm) as List<View>).forEach(::walk)
        }
        if (roots.isEmpty()) walk(activity.window.decorView)
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /** Clicks the node (or its nearest clickable parent) that shows [text]. */
    fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        checkNotNull(node) { "nothing clickable shows $text" }.config[SemanticsActions.OnClick].action!!.invoke()
        CategoryFixture.frames()
    }
}
