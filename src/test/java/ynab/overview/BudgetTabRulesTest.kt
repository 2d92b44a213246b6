package ynab.overview

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.BulkCategoryEditor
import ynab.sharedlibrary.v8.MasterCategoryEditor
import ynab.sharedlibrary.v8.MasterCategoryRowViewStateModel
import ynab.sharedlibrary.v8.MonthlyBudgetEditor
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.SubCategoryRowViewStateModel
import java.time.YearMonth

/**
 * The rules the budget tab's jobs rest on, through the library the app calls: names and deleting, reordering's
 * bounds, covering overspending's amount, assign mode's quick amounts, unhiding all. [SignedInBudget]'s budget,
 * with a second group "Fun" (Games) after "Bills" (Rent, Power).
 */
@RunWith(RobolectricTestRunner::class)
class BudgetTabRulesTest {

    private val library get() = SignedInBudget.sharedLibrary
    private val db get() = library.database
    private val month get() = YearMonth.now().atDay(1)

    @Before
    fun signIn() {
        SignedInBudget.signIn()
        db.execSQL("INSERT INTO MasterCategories (entityId, budgetVersionId, name, sortableIndex) VALUES ('mc-fun', ?, 'Fun', 2)", arrayOf(SignedInBudget.BUDGET))
        db.execSQL("INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, sortableIndex, type) VALUES " +
            "('sc-games', ?, 'mc-fun', 'Games', 0, 'DFT')", arrayOf(SignedInBudget.BUDGET))
        runBlocking { library.ensureDataForMonthExists(YearMonth.now()); library.performPendingCalculations() }
    }

    private fun v8() = runBlocking { library.awaitInitializedV8() }

    private fun manager() = BudgetManager.createInstance(v8(), month)

    private fun budgeted(category: String) = db.rawQuery(
        "SELECT budgeted FROM MonthlySubCategoryBudgets WHERE subCategoryId = ? AND month = ?", arrayOf(category, month.toString()),
    ).use { it.moveToFirst(); it.getLong(0) }

    private fun change(sql: String) {
        db.execSQL(sql)
        db.execSQL("INSERT OR IGNORE INTO CalculationQueue (budgetVersionId, month) VALUES (?, ?)", arrayOf(SignedInBudget.BUDGET, month.toString()))
        runBlocking { library.performPendingCalculations() }
    }

    @Test
    fun namesMustBeGivenAndNewInTheirGroupAndTheBudgetsOwnCategoriesStay() = runBlocking {
        val group = MasterCategoryEditor.createInstance(v8(), "mc-fun")
        group.rename(" ")
        assertEquals("InvalidMasterCategoryName", group.validateAll().single().identifier)
        group.rename("bills")
        assertEquals("DuplicatedMasterCategoryName", group.saveChanges().single().identifier)
        group.rename("Play")
        assertFalse(group.saveChanges().hasErrors)
        val category = SubCategoryEditor.createInstance(v8())
        category.setMasterCategoryIdAndName("mc-bills", "power")
        assertEquals("DuplicatedSubCategoryNameInGroup", category.validateAll().single().identifier)
        category.setMasterCategoryIdAndName("mc-fun", "Power")
        assertFalse(category.saveChanges().hasErrors)
        // The budget's own categories and groups cannot be deleted; the user's can.
        assertEquals("CannotDelete", SubCategoryEditor.createInstance(v8(), "sc-income").validateDelete().single().identifier)
        assertEquals("CannotDelete", MasterCategoryEditor.createInstance(v8(), "mc-internal").validateDelete().single().identifier)
        assertFalse(SubCategoryEditor.createInstance(v8(), "sc-rent").validateDelete().hasErrors)
        // Removing a category without transactions from its row asks to confirm first.
        val removal = (manager().getViewStateModelForIdentifier("sc-rent") as SubCategoryRowViewStateModel).remove()
        assertEquals("ActionSheet", removal.nextViewStateModel()!!.getState().type.rawValue)
        // Once the sheet has been shown the flow has no further step.
        assertNull(removal.nextViewStateModel())
        // A draft row's name follows the same rules.
        val budget = manager()
        val draft = budget.createDraftMasterCategory("mc-bills")
        val row = budget.getViewStateModelForIdentifier(draft) as MasterCategoryRowViewStateModel
        assertEquals("DuplicatedMasterCategoryName", row.setName("Play").single().identifier)
    }

    @Test
    fun reorderingStaysWithinTheRowsThereAre() = runBlocking {
        val budget = manager()
        val rent = budget.getViewStateModelForIdentifier("sc-rent") as SubCategoryRowViewStateModel
        // Above the first group there is no group for a category to go to; below it, it is the group's first.
        assertFalse(rent.canMoveAbove("mc-bills"))
        assertTrue(rent.canMoveBelow("mc-bills"))
        assertTrue(rent.canMoveAbove("mc-fun"))
        val bills = budget.getViewStateModelForIdentifier("mc-bills") as MasterCategoryRowViewStateModel
        assertFalse(bills.canMoveAbove("sc-games"))
        assertFalse(bills.canMoveBelow("mc-bills"))
        // Above the second group: the end of the first.
        (budget.getViewStateModelForIdentifier("sc-games") as SubCategoryRowViewStateModel).onMoveAbove("mc-fun")
        val order = db.rawQuery("SELECT entityId FROM SubCategories WHERE masterCategoryId = 'mc-bills' AND isTombstone = 0 ORDER BY sortableIndex", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("sc-rent", "sc-power", "sc-games"), order)
    }

    @Test
    fun coveringOverspendingMovesWhatIsLackingOrWhatThereIs() = runBlocking {
        db.execSQL("INSERT INTO Accounts (entityId, budgetVersionId, accountName, accountType) VALUES ('acc-1', ?, 'Checking', 'Checking')", arrayOf(SignedInBudget.BUDGET))
        change("INSERT INTO Transactions (entityId, budgetVersionId, accountId, subCategoryId, date, amount) VALUES " +
            "('t-rent', '${SignedInBudget.BUDGET}', 'acc-1', 'sc-rent', ${System.currentTimeMillis()}, -30000)")
        change("UPDATE MonthlySubCategoryBudgets SET budgeted = 10000 WHERE subCategoryId = 'sc-power'")
        val editor = MonthlyBudgetEditor.createInstance(v8(), month.toString())
        assertEquals(30_000L, editor.overspentAmountForSubCategoryId("sc-rent"))
        assertEquals(0L, editor.overspentAmountForSubCategoryId("sc-power"))
        // Power has only 10 of the 30 lacking: it gives that.
        editor.coverOverSpending("sc-rent", "sc-power")
        assertEquals(10_000L to 0L, budgeted("sc-rent") to budgeted("sc-power"))
        change("UPDATE MonthlySubCategoryBudgets SET budgeted = 50000 WHERE subCategoryId = 'sc-games'")
        editor.coverOverSpending("sc-rent", "sc-games")
        assertEquals(30_000L to 30_000L, budgeted("sc-rent") to budgeted("sc-games"))
        assertEquals(0L, editor.overspentAmountForSubCategoryId("sc-rent"))
    }

    @Test
    fun quickAmountsAssignEachCategoryItsOwnAndTellTheTotal() = runBlocking {
        val last = YearMonth.now().minusMonths(1)
        library.ensureDataForMonthExists(last)
        db.execSQL("UPDATE MonthlySubCategoryBudgets SET budgeted = CASE subCategoryId WHEN 'sc-rent' THEN 90000 WHEN 'sc-power' THEN 15000 " +
            "ELSE 0 END WHERE month = ?", arrayOf(last.atDay(1).toString()))
        change("UPDATE MonthlySubCategoryBudgets SET budgeted = 5000 WHERE subCategoryId = 'sc-games' AND month = '$month'")
        val assignMode = manager().getAssignModeEditor()
        val sheet = assignMode.getAssignmentOptionsActionSheet()!!
        val titles = sheet.getState().buttons.map { it.title }
        assertTrue(titles.toString(), "Assigned Last Month: $105.00" in titles)
        assertTrue(titles.toString(), "Reset Assigned Amounts: $0.00" in titles)
        library.performPendingCalculations()
        fun readyToAssign() = db.rawQuery("SELECT availableToBudget FROM MonthlyBudgets WHERE month = ?", arrayOf(month.toString()))
            .use { it.moveToFirst(); it.getLong(0) }
        val before = readyToAssign()
        sheet.buttonPressed(sheet.getState().buttons.first { it.title == "Assigned Last Month: $105.00" }.identifier)
        assertEquals(listOf(90_000L, 15_000L, 0L), listOf("sc-rent", "sc-power", "sc-games").map(::budgeted))
        // Ready to Assign is worked out again: 100 more assigned (Games' 5 went), below zero with nothing coming in.
        assertEquals(before - 100_000L, readyToAssign())
        assertEquals("Assigned more than you have", assignMode.getAlertViewState()?.title)
    }

    @Test
    fun unhideAllShowsEveryHiddenCategoryAndGroup() = runBlocking {
        db.execSQL("UPDATE SubCategories SET isHidden = 1 WHERE entityId IN ('sc-rent', 'sc-games')")
        db.execSQL("UPDATE MasterCategories SET isHidden = 1 WHERE entityId = 'mc-fun'")
        BulkCategoryEditor.createInstance(v8()).unHideAllCategories()
        val hidden = db.rawQuery("SELECT (SELECT COUNT(*) FROM SubCategories WHERE isHidden = 1) + (SELECT COUNT(*) FROM MasterCategories WHERE isHidden = 1)", null)
            .use { it.moveToFirst(); it.getInt(0) }
        assertEquals(0, hidden)
    }
}
