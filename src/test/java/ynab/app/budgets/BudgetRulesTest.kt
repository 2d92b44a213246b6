package ynab.app.budgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.BudgetEditor
import ynab.sharedlibrary.v8.Flag
import ynab.sharedlibrary.v8.FlagNamesManager
import ynab.sharedlibrary.v8.MobileServerSyncController
import ynab.sharedlibrary.v8.SharedLibraryEvent

/** The rules the budget files and their sync rest on: the forms' validations, what a sync sends and takes. */
@RunWith(RobolectricTestRunner::class)
class BudgetRulesTest {

    @get:Rule
    val server = ServerRun()

    private val fixture = ServerBudget(server)

    private fun errors(editor: BudgetEditor) = fixture.js { editor.validateAll() }.map { it.identifier + ": " + it.displayHeader }

    /** A budget's name is required and not one of the user's other budgets' (in any case); its formats are required. */
    @Test
    fun budgetEditorValidation() {
        fixture.signIn()
        val editor = fixture.js { BudgetEditor.createInstance(fixture.library.awaitInitializedV8()) }
        assertEquals(listOf("budgetName: Name required", "currencyFormat: Currency format required", "dateFormat: Date format required"), errors(editor))
        fixture.js {
            editor.setBudgetName("  hOME ")
            editor.setCurrencyFormat("""{"iso_code":"EUR"}""")
            editor.setDateFormat("""{"format":"DD.MM.YYYY"}""")
        }
        assertEquals(listOf("budgetName: Name in use"), errors(editor))
        fixture.js { editor.setBudgetName("Travel") }
        assertEquals(emptyList<String>(), errors(editor))
        // The stored budget keeps its own name.
        assertEquals(emptyList<String>(), errors(fixture.js { BudgetEditor.createInstance(fixture.library.awaitInitializedV8(), fixture.budget) }))
        val refused = fixture.js { BudgetEditor.createInstance(fixture.library.awaitInitializedV8()) }
        assertThrows(Exception::class.java) { fixture.js { refused.createBudget() } }
    }

    /** Flag names: a name over 50 characters or an unknown flag is refused and nothing is stored; a blank name clears one. */
    @Test
    fun flagNameValidation() {
        fixture.signIn()
        val names = fixture.js { FlagNamesManager.createInstance(fixture.library.awaitInitializedV8()) }
        fun update(json: String): Int = fixture.js {
            val v8 = fixture.library.awaitInitializedV8()
            names.v8Object.executeObjectFunction("updateFlagNames", com.eclipsesource.v8.V8Array(v8).push(v8.executeObjectScript("($json)")))
                .getInteger("length")
        }
        assertEquals(0, update("""{"Red": "Bills", "Blue": "Trips"}"""))
        assertEquals(1, update("""{"Red": "${"x".repeat(51)}"}"""))
        assertEquals(1, update("""{"Pink": "Later"}"""))
        assertEquals(mapOf(Flag.Red to "Bills", Flag.Blue to "Trips"), fixture.js { names.getFlagNames() })
        assertEquals(0, update("""{"Red": "  ", "Blue": "Trips"}"""))
        assertEquals(mapOf(Flag.Blue to "Trips"), fixture.js { names.getFlagNames() })
    }

    /**
     * A sync sends the rows changed here (an assigned amount, a deleted transaction) and takes the rows changed on the
     * other device (a new transaction, a deleted category), each side's change kept; calculating alone sends nothing.
     * A fresh database signed in as the same user then gets the same budget back.
     */
    @Test
    fun syncSendsAndTakesTheChangesOfEachSide() {
        val budget = fixture.signIn()
        val rent = fixture.query("SELECT entityId FROM SubCategories WHERE name = 'Rent'").single()!!
        val month = java.time.YearMonth.now().atDay(1).toString()
        // Here: 300.00 assigned to Rent; the starting balance transaction deleted.
        fixture.js { fixture.library.awaitInitializedV8().executeScript("persistChangesLocally({be_monthly_subcategory_budgets: [{entityId: " +
            "'mcb/${month.substring(0, 7)}/$rent', budgetVersionId: '$budget', month: '$month', subCategoryId: '$rent', budgeted: 300000}]})", "test", 0) }
        val starting = fixture.query("SELECT entityId FROM Transactions").single()!!
        fixture.library.database.execSQL("UPDATE Transactions SET isTombstone = 1 WHERE entityId = ?", arrayOf(starting))
        // The other device: a transaction of 50.00 for Rent; Power deleted.
        fixture.otherDevicesTransaction("t-other", -50_000, "Rent")
        fixture.otherDevice("SubCategories", fixture.serverRows("SubCategories").single { it.getString("name") == "Power" }.put("isTombstone", 1))

        assertTrue(runBlocking { fixture.library.syncBudgetData() })
        assertEquals(300_000, fixture.serverRows("MonthlySubCategoryBudgets").single { it.getString("subCategoryId") == rent }.getLong("budgeted"))
        assertEquals(1, fixture.serverRows("Transactions").single { it.getString("entityId") == starting }.getInt("isTombstone"))
        assertEquals(listOf("-50000"), fixture.query("SELECT amount FROM Transactions WHERE entityId = 't-other'"))
        assertEquals(listOf("1"), fixture.query("SELECT isTombstone FROM SubCategories WHERE name = 'Power'"))
        assertEquals(listOf("-50000"), fixture.query("SELECT clearedBalance FROM Accounts"))
        runBlocking { fixture.library.performPendingCalculations() }
        assertFalse(runBlocking { fixture.library.syncBudgetData() })
        assertEquals(emptyList<String>(), fixture.query("SELECT entityId FROM MonthlySubCategoryBudgets WHERE deviceKnowledge > " +
            "(SELECT serverKnowledgeOfDevice FROM BudgetVersionKnowledge WHERE budgetVersionId = ?)", budget))

        // A fresh database: this device's data gone, another device id; signed in again, the budget opens as the server has it.
        val before = listOf("SELECT accountName || clearedBalance FROM Accounts", "SELECT name || isTombstone FROM SubCategories ORDER BY name",
            "SELECT entityId || amount || isTombstone FROM Transactions ORDER BY entityId", "SELECT subCategoryId || budgeted FROM MonthlySubCategoryBudgets WHERE budgeted != 0")
            .map { fixture.query(it) }
        fixture.freshDevice()
        server.signIn(fixture.user, ServerBudget.PASSWORD)
        fixture.open()
        assertEquals(before, listOf("SELECT accountName || clearedBalance FROM Accounts", "SELECT name || isTombstone FROM SubCategories ORDER BY name",
            "SELECT entityId || amount || isTombstone FROM Transactions ORDER BY entityId", "SELECT subCategoryId || budgeted FROM MonthlySubCategoryBudgets WHERE budgeted != 0")
            .map { fixture.query(it) })
    }

    /** A device whose copy is older than what it told the server (a restored backup) is refused as out of date. */
    @Test
    fun anOldCopyIsOutOfDate() {
        val budget = fixture.signIn()
        fixture.library.database.execSQL("UPDATE BudgetVersionKnowledge SET deviceKnowledge = 1 WHERE budgetVersionId = ?", arrayOf(budget))
        val outOfDate = CoroutineScope(Dispatchers.Unconfined).async {
            AppRun.app.sharedLibraryEvents.flow.first { it == SharedLibraryEvent.BudgetOutOfDate }
        }
        val refused = assertThrows(SLError.ServerException::class.java) { runBlocking { fixture.library.syncBudgetData() } }
        assertEquals(400, refused.serverError.statusCode)
        assertNotNull(AppRun.await { outOfDate.takeIf { it.isCompleted } })
    }

    /** Suspended, a sync leaves the server alone; resumed, it sends again. */
    @Test
    fun suspendedSyncsLeaveTheServerAlone() {
        fixture.signIn()
        fixture.otherDevicesTransaction("t-other", -50_000, "Rent")
        val controller = fixture.js { MobileServerSyncController.createInstance(fixture.library.awaitInitializedV8()) }
        fixture.js { controller.suspendSyncingWithServer() }
        assertTrue(fixture.js { controller.isSyncingWithServerSuspended() })
        assertFalse(runBlocking { fixture.library.syncBudgetData() })
        assertEquals(emptyList<String>(), fixture.query("SELECT amount FROM Transactions WHERE entityId = 't-other'"))
        fixture.js { controller.resumeSyncingWithServer() }
        assertTrue(runBlocking { fixture.library.syncBudgetData() })
    }
}
