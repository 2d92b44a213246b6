package ynab.overview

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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.R
import ynab.app.categorydetails.CategoryDetailsFragment
import ynab.app.overspentcategories.OverspentActivity
import ynab.focusedviews.editview.EditViewFragment
import ynab.overview.tabs.budget.BudgetTabState2
import ynab.overview.tabs.budget.BudgetViewModel
import java.time.YearMonth
import ynab.overview.SignedInBudget.nodes
import ynab.overview.SignedInBudget.roots
import ynab.overview.SignedInBudget.text
import ynab.overview.SignedInBudget.views

/**
 * The budget tab's assign mode, edit mode, focused views, messages and money moves, from the program's start
 * signed in with [SignedInBudget]'s budget ("Bills": Rent, Power).
 */
@RunWith(RobolectricTestRunner::class)
class BudgetTabEditJobsTest {

    private lateinit var overview: OverviewActivity
    private val db get() = SignedInBudget.sharedLibrary.database
    private val month get() = YearMonth.now().atDay(1).toString()

    private fun start() {
        overview = SignedInBudget.startOverview()
        SignedInBudget.frames(40)
    }

    /** Writes rows (an account, transactions, amounts), then works the month out again as an edit does. */
    private fun change(vararg sql: String) {
        sql.forEach { db.execSQL(it) }
        db.execSQL("INSERT OR IGNORE INTO CalculationQueue (budgetVersionId, month) VALUES (?, ?)", arrayOf(SignedInBudget.BUDGET, month))
        runBlocking { SignedInBudget.sharedLibrary.calculateAndRefresh() }
        SignedInBudget.frames(40)
    }

    private fun spend(id: String, category: String, amount: Long, account: String = "acc-1") =
        "INSERT INTO Transactions (entityId, budgetVersionId, accountId, subCategoryId, date, amount) VALUES " +
            "('$id', '${SignedInBudget.BUDGET}', '$account', ${if (category == "null") "NULL" else "'$category'"}, ${System.currentTimeMillis()}, $amount)"

    private fun account(id: String, type: String) =
        "INSERT INTO Accounts (entityId, budgetVersionId, accountName, accountType) VALUES ('$id', '${SignedInBudget.BUDGET}', '$type', '$type')"

    private fun assign(category: String, amount: Long) =
        "UPDATE MonthlySubCategoryBudgets SET budgeted = $amount WHERE subCategoryId = '$category' AND month = '$month'"

    private fun long(sql: String): Long = db.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) }

    private fun budgeted(category: String) = long("SELECT budgeted FROM MonthlySubCategoryBudgets WHERE subCategoryId = '$category' AND month = '$month'")

    private fun viewModel() = ViewModelProvider(overview)[BudgetViewModel::class.java]

    private fun state() = viewModel().state.value as BudgetTabState2.Categories

    private fun navController() =
        (overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController

    private fun screen() = overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        .childFragmentManager.primaryNavigationFragment

    private fun shown(): List<String> = roots().flatMap { SignedInBudget.texts(it) } + nodes().mapNotNull(::text)

    /** Clicks the Compose node showing [label] (or the clickable node around it). */
    private fun click(label: String) {
        var node: SemanticsNode? = checkNotNull(nodes().lastOrNull { text(it)?.startsWith(label) == true }) { "No $label in ${shown()}" }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        SignedInBudget.frames(40)
    }

    /** Lays [list] out (Robolectric draws no frame) and finds its row showing [name]. */
    private fun row(list: RecyclerView, name: String): View {
        SignedInBudget.frames(20)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in allTexts(it) } ?: error("No $name in ${list.adapter?.itemCount} ${(0 until list.childCount).map { allTexts(list.getChildAt(it)) }}")
    }

    /** The texts of the text views under [view], shown or not. */
    private fun allTexts(view: View): List<String> = (if (view is android.widget.TextView) listOf(view.text.toString()) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allTexts(g.getChildAt(it)) } } ?: emptyList())

    /** Measures and lays out the Compose windows (Robolectric draws no frame, so late list rows are never placed). */
    private fun settle() = repeat(20) {
        SignedInBudget.frames(1)
        roots().flatMap(::views).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
    }

    private fun keys(vararg ids: Int) = ids.forEach {
        overview.findViewById<View>(it).performClick()
        SignedInBudget.frames(20)
    }

    /** Money left to assign offers assign mode; there one category after another gets its amount, saved to the month. */
    @Test
    fun assignModeAssignsSeveralCategories() {
        start()
        change(account("acc-1", "Checking"), spend("t-pay", "sc-income", 500_000))
        click("$500.00 left to assign")
        assertEquals(R.id.bulkAssign, navController().currentDestination?.id)
        assertTrue(shown().toString(), "$500.00 Ready to Assign" in shown())
        // A row's tap selects its category for the keypad.
        val rows = screen()!!.requireView().findViewById<RecyclerView>(R.id.bulk_assign_rows)
        row(rows, "Rent").performClick()
        SignedInBudget.frames(40)
        keys(R.id.key1, R.id.key2, R.id.key0, R.id.key0, R.id.key0, R.id.keyDone)
        SignedInBudget.frames(40)
        row(rows, "Power").performClick()
        SignedInBudget.frames(40)
        keys(R.id.key8, R.id.key0, R.id.key0, R.id.key0, R.id.keyDone)
        SignedInBudget.frames(40)
        assertEquals(120_000L to 80_000L, budgeted("sc-rent") to budgeted("sc-power"))
        assertEquals(300_000L, long("SELECT availableToBudget FROM MonthlyBudgets WHERE budgetVersionId = '${SignedInBudget.BUDGET}' AND month = '$month'"))
        assertTrue(shown().toString(), "$300.00 Ready to Assign" in shown())
    }

    /** The budget list's row (group or category) whose name field reads [name] (a draft's reads ""). */
    private fun editRow(name: String): View {
        val list = overview.findViewById<RecyclerView>(R.id.recyclerView)
        row(list, "")
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.EditText>(R.id.editPrimary)?.takeIf(View::isShown)?.text?.toString() == name }
    }

    /** Types [text] into the name field reading [name] and ends with the keyboard's Done. */
    private fun type(name: String, text: String) {
        val field = editRow(name).findViewById<android.widget.EditText>(R.id.editPrimary)
        field.requestFocus()
        SignedInBudget.frames(10)
        field.setText(text)
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        SignedInBudget.frames(40)
    }

    /** Edit mode: a new group "Fun", and a new category row in it. */
    private fun addFunWithANewCategory() {
        shadowOf(overview).clickMenuItem(R.id.edit_budget)
        SignedInBudget.frames(40)
        shadowOf(overview).clickMenuItem(R.id.add_category_group)
        SignedInBudget.frames(40)
        type("", "Fun")
        editRow("Fun").findViewById<View>(R.id.imageAddButton).performClick()
        SignedInBudget.frames(40)
    }

    /** Edit mode adds a group and a category in it, renames one, and removes one with transactions, moving them where chosen. */
    @Test
    fun editModeAddsRenamesAndRemovesCategories() {
        start()
        change(account("acc-1", "Checking"), spend("t-rent", "sc-rent", -30_000))
        addFunWithANewCategory()
        type("", "Games")
        type("Power", "Electric")
        editRow("Rent").findViewById<View>(R.id.closeButton).performClick()
        SignedInBudget.frames(40)
        // Rent has a transaction: its removal asks first, then for the category that takes it.
        click("Choose Category")
        assertEquals(R.id.categoryChooser, navController().currentDestination?.id)
        settle()
        click("Electric")
        val added = db.rawQuery("SELECT entityId FROM MasterCategories WHERE name = 'Fun' AND isTombstone = 0", null).use { it.moveToFirst(); it.getString(0) }
        assertEquals(1L, long("SELECT COUNT(*) FROM SubCategories WHERE name = 'Games' AND masterCategoryId = '$added' AND isTombstone = 0"))
        assertEquals(1L, long("SELECT COUNT(*) FROM SubCategories WHERE entityId = 'sc-power' AND name = 'Electric'"))
        assertEquals(1L, long("SELECT isTombstone FROM SubCategories WHERE entityId = 'sc-rent'"))
        assertEquals("sc-power", db.rawQuery("SELECT subCategoryId FROM Transactions WHERE entityId = 't-rent'", null).use { it.moveToFirst(); it.getString(0) })
    }

    /** A new group removed with an unnamed new category in it goes with it; Done then leaves edit mode. */
    @Test
    fun removingAGroupWithANewCategoryThenDone() {
        start()
        addFunWithANewCategory()
        editRow("Fun").findViewById<View>(R.id.imageRemove).performClick()
        SignedInBudget.frames(40)
        // The sheet's Delete (the last window's).
        val delete = SignedInBudget.eventually { views(roots().last()).first { it is android.widget.TextView && it.text.toString() == "Delete" } }
        generateSequence(delete) { it.parent as? View }.first { it.isClickable }.performClick()
        SignedInBudget.frames(40)
        shadowOf(overview).clickMenuItem(R.id.menu_item_exit_edit_mode)
        SignedInBudget.frames(40)
        assertFalse(shown().toString(), state().editMode)
        assertEquals(1L, long("SELECT isTombstone FROM MasterCategories WHERE name = 'Fun'"))
    }

    /** Drags [handle], a drag handle in [list], by [dy] pixels as a finger does (down, moves, up), laying the list out between moves. */
    private fun drag(list: RecyclerView, handle: View, dy: Int) {
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2400)
        }
        layout()
        val at = android.graphics.Rect(0, 0, handle.width, handle.height).also { list.offsetDescendantRectToMyCoords(handle, it) }
        val x = at.exactCenterX()
        val y = at.exactCenterY()
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, dyNow: Float) {
            val event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y + dyNow, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
            SignedInBudget.frames(10)
            layout()
        }
        send(android.view.MotionEvent.ACTION_DOWN, 0f)
        SignedInBudget.frames(20)
        (1..10).forEach { send(android.view.MotionEvent.ACTION_MOVE, dy * it / 10f) }
        send(android.view.MotionEvent.ACTION_UP, dy.toFloat())
        SignedInBudget.frames(40)
    }

    /** In edit mode Power's handle drags it above Rent; the reorder-groups dialog's handle drags a group first. */
    @Test
    fun dragHandlesReorderCategoriesAndGroups() {
        start()
        change("INSERT INTO MasterCategories (entityId, budgetVersionId, name, sortableIndex) VALUES ('mc-fun', '${SignedInBudget.BUDGET}', 'Fun', 2)",
            "INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, sortableIndex, type) VALUES " +
                "('sc-games', '${SignedInBudget.BUDGET}', 'mc-fun', 'Games', 0, 'DFT')")
        runBlocking { SignedInBudget.sharedLibrary.ensureDataForMonthExists(YearMonth.now()) }
        shadowOf(overview).clickMenuItem(R.id.reorderGroups)
        SignedInBudget.frames(40)
        val dialog = roots().flatMap(::views).filterIsInstance<RecyclerView>().last()
        val group = row(dialog, "Fun")
        drag(dialog, group.findViewById(R.id.iconView), -group.height * 3 / 2)
        ((overview.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment).dialog as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        SignedInBudget.frames(40)
        shadowOf(overview).clickMenuItem(R.id.edit_budget)
        SignedInBudget.frames(40)
        val power = editRow("Power")
        drag(overview.findViewById(R.id.recyclerView), power.findViewById(R.id.icon), -power.height * 3 / 2)
        assertTrue(long("SELECT sortableIndex FROM SubCategories WHERE entityId = 'sc-power'") <
            long("SELECT sortableIndex FROM SubCategories WHERE entityId = 'sc-rent'"))
        val groups = state().scrollableViewStates.map { it.viewState }.filter { it.type.name == "MasterCategoryRow" }.map { it.identifier }
        assertEquals(listOf("mc-fun", "mc-bills"), groups)
        assertTrue(long("SELECT sortableIndex FROM MasterCategories WHERE entityId = 'mc-fun'") <
            long("SELECT sortableIndex FROM MasterCategories WHERE entityId = 'mc-bills'"))
    }

    /** The views sheet's New view opens the edit-view screen; the view named and saved there becomes the active one, showing only its categories. */
    @Test
    fun focusedViewShowsOnlyItsCategories() {
        start()
        shadowOf(overview).clickMenuItem(R.id.focused_views)
        SignedInBudget.frames(40)
        click(overview.getString(R.string.focused_views_new))
        assertTrue(screen() is EditViewFragment)
        settle()
        SignedInBudget.eventually { nodes().first { SemanticsActions.SetText in it.config } }.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString("Housing"))
        settle()
        nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "Rent" }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // The screen's Save item (EditViewFragment adds it with id 42).
        shadowOf(overview).clickMenuItem(42)
        SignedInBudget.frames(60)
        val shownRows = state().scrollableViewStates.map { it.viewState.identifier }
        assertTrue(shownRows.toString(), "sc-rent" in shownRows)
        assertFalse(shownRows.toString(), "sc-power" in shownRows)
    }

    /** The overspent banner (naming the overspending help page) opens the overspent list; covering Rent from Power moves what Rent lacks. */
    @Test
    fun overspentBannerOpensCoverOverspending() {
        start()
        change(account("acc-1", "Checking"), spend("t-rent", "sc-rent", -30_000), assign("sc-power", 80_000))
        // The banner came in above the rows shown, as a user sees it after scrolling back to the top.
        screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        settle()
        // The banner names the help page on overspending.
        val banner = state().scrollableViewStates.map { it.viewState }.filterIsInstance<ynab.sharedlibrary.v8.BannerViewState>()
            .single { it.text == "1 category is overspent" }
        assertEquals(ynab.sharedlibrary.v8.ViewStateModelHelpPage.Overdraft, banner.helpPage)
        click("1 category is overspent")
        val intent = shadowOf(overview).nextStartedActivity
        assertEquals(OverspentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(OverspentActivity::class.java, intent).setup().get()
        SignedInBudget.frames(40)
        ynab.app.category.ComposeNodes.click(activity, "Rent")
        SignedInBudget.frames(40)
        settle()
        ynab.app.category.ComposeNodes.click(activity, "Power")
        SignedInBudget.frames(60)
        assertEquals(30_000L to 50_000L, budgeted("sc-rent") to budgeted("sc-power"))
        assertEquals(1L, long("SELECT COUNT(*) FROM MoneyMovements WHERE source = 'manual_movement' AND amount = 30000"))
    }

    /**
     * The month's uncategorized transactions show as a banner on the tab, which opens their list; it counts the
     * rows the list shows: a pending one, split lines, schedules due in the month, not the hidden imports of the two
     * matched with theirs.
     */
    @Test
    fun uncategorizedBannerOpensTheirList() {
        start()
        change(account("acc-1", "Checking"), spend("t-a", "null", -20_000), spend("t-b", "null", -5_000), spend("t-rent", "sc-rent", -7_000),
            spend("i-a", "null", -20_000), spend("i-b", "null", -5_000), spend("t-c", "null", -12_000),
            "UPDATE Transactions SET source = 'Matched', matchedTransactionId = 'i' || substr(entityId, 2) WHERE entityId IN ('t-a', 't-b')",
            "UPDATE Transactions SET source = CASE entityId WHEN 'i-a' THEN 'matched_import' ELSE 'matched_pending' END, " +
                "matchedTransactionId = 't' || substr(entityId, 2) WHERE entityId IN ('i-a', 'i-b')",
            "UPDATE Transactions SET source = 'Pending' WHERE entityId = 't-c'", spend("t-d", "sc-split", -6_000),
            "INSERT INTO SubTransactions (entityId, budgetVersionId, transactionId, subCategoryId, amount) VALUES " +
                "('st-1', '${SignedInBudget.BUDGET}', 't-d', 'sc-power', -2000), ('st-2', '${SignedInBudget.BUDGET}', 't-d', NULL, -4000)",
            "INSERT INTO ScheduledTransactions (entityId, budgetVersionId, accountId, subCategoryId, frequency, upcomingInstances, amount) VALUES " +
                "('s-e', '${SignedInBudget.BUDGET}', 'acc-1', NULL, 'Monthly', '{${YearMonth.now().atEndOfMonth()}}', -3000), " +
                "('s-f', '${SignedInBudget.BUDGET}', 'acc-1', 'sc-split', 'Monthly', '{${YearMonth.now().atEndOfMonth()}}', -1000)",
            "INSERT INTO ScheduledSubTransactions (entityId, budgetVersionId, scheduledTransactionId, amount) VALUES ('ss-1', '${SignedInBudget.BUDGET}', 's-f', -1000)")
        screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        settle()
        click("6 uncategorized transactions")
        assertEquals(R.id.transactionsListFromBudgetTab, navController().currentDestination?.id)
        val amounts = listOf("\u2212$20.00", "\u2212$5.00", "\u2212$12.00", "\u2212$4.00", "\u2212$3.00", "\u2212$1.00")
        // The list is longer than the screen: it is read as a user scrolls through it.
        val seen = mutableSetOf<String>()
        val listed = ynab.app.start.AppRun.await(20_000) {
            settle()
            seen += shown()
            roots().flatMap(::views).filterIsInstance<RecyclerView>().filter { it.isShown }
                .forEach { if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollToPosition(0) }
            seen.takeIf { it.containsAll(amounts) }
        }
        assertEquals(seen.toString(), amounts.sorted(), listed?.filter { it.startsWith("\u2212$") }?.sorted())
    }

    /** While the tour waits for the month's money to be assigned, its card says what is left; Got It puts it away. */
    @Test
    fun tourCardTellsWhatIsLeftToAssign() {
        start()
        change("INSERT INTO Settings (budgetVersionId, settingName, settingValue) VALUES ('${SignedInBudget.BUDGET}', 'ftueStep', 'add_accounts')",
            account("acc-1", "Checking"), spend("t-pay", "sc-income", 500_000))
        assertTrue(shown().toString(), "$500.00 is ready to assign. Tap a category to type what it gets, or let Auto-Assign fill in amounts." in shown())
        click("Got It")
        assertFalse(shown().toString(), "Give every dollar a job" in shown())
    }

    /** The budget tab's debug items (behind the developer gate): full calculations work the figures out again from the rows; resetting the onboarding starts the tour again. */
    @Test
    fun fullCalculationsWorkTheFiguresOutAgain() {
        start()
        change(account("acc-1", "Checking"))
        db.execSQL(spend("t-rent", "sc-rent", -50_000)) // written with no month queued, as a flushed database may be
        shadowOf(overview).clickMenuItem(R.id.performFullCalcs)
        val outflows = "SELECT COALESCE(cashOutflows, 0) FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-rent' AND month = '$month'"
        repeat(100) { if (long(outflows) == 0L) SignedInBudget.frames(5) }
        assertEquals(-50_000L, long(outflows))
        assertEquals(-50_000L, long("SELECT clearedBalance + unclearedBalance FROM Accounts WHERE entityId = 'acc-1'"))
        shadowOf(overview).clickMenuItem(R.id.resetOnboarding)
        repeat(100) { if (viewModel().state.value !is BudgetTabState2.IntroSlides) SignedInBudget.frames(5) }
        assertTrue(viewModel().state.value.toString(), viewModel().state.value is BudgetTabState2.IntroSlides)
    }

    /** A move made shows in the recent moves (the budget's menu) and in the category's moves (its long-press menu). */
    @Test
    fun movesMadeShowInRecentAndCategoryMoves() {
        start()
        change(assign("sc-power", 80_000))
        runBlocking {
            val editor = ynab.sharedlibrary.v8.MonthlyBudgetEditor.createInstance(SignedInBudget.sharedLibrary.awaitInitializedV8(), month)
            editor.moveMoneyBetweenCategories("sc-power", "sc-rent", 25_000, "", "group-1", "manual_movement")
        }
        shadowOf(overview).clickMenuItem(R.id.recentMoves)
        SignedInBudget.frames(60)
        val pager = screen()!!.requireView().findViewById<View>(R.id.pager)
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 2400)
        SignedInBudget.frames(40)
        val page = screen()!!.childFragmentManager.fragments.filterIsInstance<ynab.app.moneymoves.RecentMovesFragment>().first()
        val moves = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(allTexts(row(moves, "Power")).toString(), allTexts(row(moves, "Power")).containsAll(listOf("$25.00", "Power", "Rent")))
        overview.onBackPressedDispatcher.onBackPressed()
        SignedInBudget.frames(20)
        // Rent's long-press menu offers its moves.
        row(overview.findViewById(R.id.recyclerView), "Rent").performLongClick()
        SignedInBudget.frames(40)
        click(overview.getString(R.string.viewMoneyMoves))
        SignedInBudget.frames(20)
        val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(allTexts(list).toString(), allTexts(row(list, "Power")).any { it.contains("25.00") })
    }

    /** A card's payment category shows the card spending its categories had money for, ready for the payment, and the card's upcoming transactions under their heading. */
    @Test
    fun cardPaymentCategoryShowsTheMoneyForThePayment() {
        start()
        change(account("acc-card", "CreditCard"),
            "INSERT INTO MasterCategories (entityId, budgetVersionId, name, internalName, sortableIndex) VALUES " +
                "('mc-debt', '${SignedInBudget.BUDGET}', 'Credit Card Payments', 'MasterCategory/__DebtPayment__', 5)",
            "INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, accountId, name, type) VALUES " +
                "('sc-visa', '${SignedInBudget.BUDGET}', 'mc-debt', 'acc-card', 'Visa', 'DBT')")
        runBlocking { SignedInBudget.sharedLibrary.ensureDataForMonthExists(YearMonth.now()) }
        change(assign("sc-rent", 100_000), spend("t-card", "sc-rent", -40_000, "acc-card"))
        // The tab's row and its group hold it as available, as the month worked it out.
        assertEquals(40_000L, long("SELECT balance FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-visa' AND month = '$month'"))
        val rows = overview.findViewById<RecyclerView>(R.id.recyclerView)
        listOf("Visa", "Credit Card Payments").forEach { assertTrue(allTexts(row(rows, it)).toString(), "$40.00" in allTexts(row(rows, it))) }
        db.execSQL("INSERT INTO ScheduledTransactions (entityId, budgetVersionId, accountId, date, amount) VALUES " +
            "('st-card', '${SignedInBudget.BUDGET}', 'acc-card', ${System.currentTimeMillis() + 604_800_000L}, -25000)")
        // A payment category's tap opens its details.
        row(overview.findViewById(R.id.recyclerView), "Visa").performClick()
        SignedInBudget.frames(60)
        assertTrue(screen() is CategoryDetailsFragment)
        assertTrue(shown().toString(), shown().containsAll(listOf("Available for payment $40.00", "Heads up")))
    }
}
