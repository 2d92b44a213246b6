package ynab.app.transaction

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.database.queries.TransactionsQueries
import ynab.app.start.AppRun
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.v8.MobileBulkTransactionEditor
import ynab.sharedlibrary.v8.MobileTransactionSearchQueryBuilder
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The rules under the transaction manager's splits, transfers and repeats, the list's bulk actions and its search,
 * run on the shared library of the real App signed in with TxnFixture's budget (Checking and Savings, both budget
 * accounts; Rent; the payee Grocer).
 */
@RunWith(RobolectricTestRunner::class)
class TransactionRulesTest {

    private val library get() = AppRun.library

    private fun millis(date: LocalDate) = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    private fun builder(amount: Long, date: LocalDate = LocalDate.now(), account: String = TxnFixture.CHECKING) = TransactionBuilder().apply {
        setAccount(account, null, true, null)
        this.amount = amount
        this.date = millis(date)
        cleared = "Uncleared"
    }

    private fun split(amount: Long, categoryId: String) = Split().apply {
        this.amount = amount
        setCategory(categoryId, null, null)
    }

    private fun execute(builder: TransactionBuilder, action: String) = runBlocking { library.executeTransaction(builder, action) }

    private fun rejected(builder: TransactionBuilder, action: String = "save"): String = try {
        execute(builder, action)
        fail("saved: $builder")
        ""
    } catch (e: SLError.TransactionValidationException) {
        e.validationError.getIdentifier()
    }

    private fun exec(sql: String, vararg args: Any?) = library.database.execSQL(sql, args)

    private fun rows(sql: String, vararg args: String): List<String?> = library.database.rawQuery(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    private fun balance(account: String) = TxnFixture.query("SELECT unclearedBalance FROM Accounts WHERE entityId = ?", account)[0]

    @Test
    fun splitsAddUpToTheTransaction() {
        TxnFixture.signIn()
        exec("INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, type) VALUES ('sc-food', ?, 'mc-bills', 'Food', 'DFT')", TxnFixture.BUDGET)
        val txn = builder(-30_000).apply {
            setCategory("sc-split", "Split", "Category/__Split__")
            addSplit(split(-10_000, "sc-rent"))
            addSplit(split(-15_000, "sc-food"))
        }
        assertEquals("SplitsDoNotMatchTransactionTotal", rejected(txn))
        assertEquals(listOf("0"), TxnFixture.query("SELECT COUNT(*) FROM Transactions"))
        // Auto-distributing gives what is left to the lines without an amount, else to every line, in whole cents.
        txn.splitEntries[1].amount = 0
        txn.addSplit(split(0, "sc-rent"))
        val spread = execute(txn, "autoDistributeSplitAmounts")
        assertEquals(listOf(-10_000L, -10_000L, -10_000L), spread.splitEntries.map { it.amount })
        spread.splitEntries[0].amount = -5_000
        assertEquals(listOf(-6_660L, -11_670L, -11_670L), execute(spread, "autoDistributeSplitAmounts").splitEntries.map { it.amount })
        // Saved: the parent in the split category, its lines in theirs; the month's activity counts the lines.
        val saved = execute(builder(-30_000).apply {
            setCategory("sc-split", "Split", "Category/__Split__")
            addSplit(split(-10_000, "sc-rent"))
            addSplit(split(-20_000, "sc-food"))
        }, "save")
        assertEquals(listOf("sc-split"), TxnFixture.query("SELECT subCategoryId FROM Transactions WHERE entityId = ?", saved.transactionId!!))
        assertEquals(listOf("sc-rent:-10000", "sc-food:-20000"),
            rows("SELECT subCategoryId || ':' || amount FROM SubTransactions WHERE transactionId = ? ORDER BY sortableIndex", saved.transactionId!!))
        runBlocking { library.performPendingCalculations() }
        val month = LocalDate.now().withDayOfMonth(1).toString()
        assertEquals(listOf("-10000"), TxnFixture.query("SELECT cashOutflows FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-rent' AND month = ?", month))
        // An edit that drops a line deletes it; the rest still has to add up.
        saved.removeSplit(saved.splitEntries[1])
        assertEquals("SplitsDoNotMatchTransactionTotal", rejected(saved))
        saved.amount = -10_000
        execute(saved, "save")
        assertEquals(listOf("sc-rent"), rows("SELECT subCategoryId FROM SubTransactions WHERE transactionId = ? AND isTombstone = 0", saved.transactionId!!))
        assertEquals("-10000", balance(TxnFixture.CHECKING))
    }

    @Test
    fun theOtherSideOfAScheduledSplitTransferOpensWithItsSplitLines() {
        TxnFixture.signIn()
        exec("INSERT INTO ScheduledTransactions (entityId, budgetVersionId, accountId, subCategoryId, frequency, amount) " +
            "VALUES ('s-split', ?, ?, 'sc-split', 'Monthly', -3000)", TxnFixture.BUDGET, TxnFixture.CHECKING)
        exec("INSERT INTO ScheduledSubTransactions (entityId, budgetVersionId, scheduledTransactionId, subCategoryId, transferAccountId, amount, sortableIndex) " +
            "VALUES ('ss-rent', ?1, 's-split', 'sc-rent', NULL, -1000, 0), ('ss-savings', ?1, 's-split', NULL, 'account-savings', -2000, 1)", TxnFixture.BUDGET)
        val store = TransactionStore(TxnFixture.BUDGET, library.database, kotlinx.coroutines.Dispatchers.IO)
        val loaded = store.buildTransaction(TransactionSource.Existing("ss-savings_fabricatedOtherSideOfScheduledSubTransfer"))
        assertEquals(listOf(-1000L, -2000L), loaded.splitEntries.map { it.amount })
    }

    @Test
    fun aNewSplitForAPayeeWhoseLastTransactionIsNoSplitStartsWithoutCategory() {
        TxnFixture.signIn()
        TxnFixture.addTransaction("t-grocer", -5_000, null)
        val store = TransactionStore(TxnFixture.BUDGET, library.database, kotlinx.coroutines.Dispatchers.IO)
        val built = store.buildTransaction(TransactionSource.New(TxnFixture.CHECKING, defaultCategoryId = "sc-split", payeeId = "p-grocer"))
        assertNull(built.categoryId)
    }

    @Test
    fun transfersKeepTheirOtherSideInStep() {
        TxnFixture.signIn()
        exec("INSERT INTO Accounts (entityId, budgetVersionId, accountName, accountType, onBudget) VALUES ('account-loan', ?, 'Loan', 'OtherDebt', 0)", TxnFixture.BUDGET)
        // Between two budget accounts: no category on either side.
        val saved = execute(builder(-5_000).apply {
            setCategory("sc-rent", "Rent", null)
            setTransfer("account-savings", "Savings", "Transfer : Savings", true)
        }, "save")
        val other = saved.transferTransactionId!!
        assertEquals(listOf("account-savings", TxnFixture.CHECKING, saved.transactionId, "5000", null),
            TxnFixture.query("SELECT accountId, transferAccountId, transferTransactionId, amount, subCategoryId FROM Transactions WHERE entityId = ?", other))
        assertEquals(listOf(null, other), TxnFixture.query("SELECT subCategoryId, transferTransactionId FROM Transactions WHERE entityId = ?", saved.transactionId!!))
        assertEquals(listOf("-5000", "5000"), listOf(balance(TxnFixture.CHECKING), balance("account-savings")))
        // An edit moves the other side with it: a new amount, then another account (out of the budget: the category stays).
        saved.amount = -7_000
        execute(saved, "save")
        assertEquals(listOf("-7000", "7000"), listOf(balance(TxnFixture.CHECKING), balance("account-savings")))
        saved.setTransfer("account-loan", "Loan", "Transfer : Loan", false)
        saved.setCategory("sc-rent", "Rent", null)
        execute(saved, "save")
        assertEquals(listOf("account-loan", "7000"), TxnFixture.query("SELECT accountId, amount FROM Transactions WHERE entityId = ?", other))
        assertEquals(listOf("sc-rent"), TxnFixture.query("SELECT subCategoryId FROM Transactions WHERE entityId = ?", saved.transactionId!!))
        assertEquals(listOf("0", "7000"), listOf(balance("account-savings"), balance("account-loan")))
        // No longer a transfer: the other side goes.
        saved.setPayee("p-grocer", "Grocer")
        execute(saved, "save")
        assertEquals(listOf("1"), TxnFixture.query("SELECT isTombstone FROM Transactions WHERE entityId = ?", other))
        assertEquals("0", balance("account-loan"))
        // Deleting either side deletes both.
        val again = execute(builder(-2_000).apply { setTransfer("account-savings", "Savings", "Transfer : Savings", true) }, "save")
        execute(TransactionBuilder().apply { transactionId = again.transferTransactionId }, "delete")
        assertEquals(listOf("1", "1"), rows("SELECT isTombstone FROM Transactions WHERE entityId IN (?, ?)", again.transactionId!!, again.transferTransactionId!!))
        assertEquals(listOf("-7000", "0"), listOf(balance(TxnFixture.CHECKING), balance("account-savings")))
        // Not to its own account.
        assertEquals("TransferToSameAccount", rejected(builder(-1_000).apply { setTransfer(TxnFixture.CHECKING, "Checking", "Transfer : Checking", true) }))
    }

    @Test
    fun repeatsMoveToTheirNextDateByFrequency() {
        TxnFixture.signIn()
        val start = LocalDate.of(2099, 1, 31)
        val expected = mapOf(
            "Daily" to "2099-02-01", "Weekly" to "2099-02-07", "EveryOtherWeek" to "2099-02-14", "TwiceAMonth" to "2099-02-16",
            "Every4Weeks" to "2099-02-28", "Monthly" to "2099-02-28", "EveryOtherMonth" to "2099-03-31", "Every3Months" to "2099-04-30",
            "Every4Months" to "2099-05-31", "TwiceAYear" to "2099-07-31", "Yearly" to "2100-01-31", "EveryOtherYear" to "2101-01-31",
        )
        val ids = expected.keys.associateWith { frequency ->
            execute(builder(-1_000, start).apply { this.frequency = frequency; setCategory("sc-rent", "Rent", null) }, "save").transactionId!!
        }
        val once = execute(builder(-1_000, start).apply { setCategory("sc-rent", "Rent", null) }, "save").transactionId!!
        assertEquals(listOf("{2099-01-31}", "Never"), TxnFixture.query("SELECT upcomingInstances, frequency FROM ScheduledTransactions WHERE entityId = ?", once))
        assertTrue(runBlocking { library.generateUpcomingTransactionNow(ids.values.toList() + once) })
        ids.forEach { (frequency, id) ->
            assertEquals(frequency, listOf("{${expected[frequency]}}"), TxnFixture.query("SELECT upcomingInstances FROM ScheduledTransactions WHERE entityId = ?", id))
        }
        // Entered today, dated from the schedule; a one-time schedule ends.
        assertEquals(listOf("1"), TxnFixture.query("SELECT isTombstone FROM ScheduledTransactions WHERE entityId = ?", once))
        assertEquals(listOf("13", "Scheduler", millis(start).toString()),
            TxnFixture.query("SELECT COUNT(*), MAX(source), MAX(dateEnteredFromSchedule) FROM Transactions WHERE date = ?", millis(LocalDate.now()).toString()))
        // Monthly keeps the day it began on; twice a month is that day and fifteen days later.
        runBlocking { library.generateUpcomingTransactionNow(listOf(ids.getValue("Monthly"), ids.getValue("TwiceAMonth"))) }
        assertEquals(listOf("{2099-03-31}", "{2099-02-28}"), rows("SELECT upcomingInstances FROM ScheduledTransactions WHERE entityId IN (?, ?) ORDER BY frequency",
            ids.getValue("Monthly"), ids.getValue("TwiceAMonth")))
        // Due instances are entered on their own dates and the schedule moves on.
        val due = LocalDate.now().minusDays(13)
        val weekly = execute(builder(-1_000, due).apply { frequency = "Weekly"; setCategory("sc-rent", "Rent", null) }, "save").transactionId!!
        assertEquals(listOf("{${due.plusDays(14)}}"), TxnFixture.query("SELECT upcomingInstances FROM ScheduledTransactions WHERE entityId = ?", weekly))
        assertEquals(listOf("2"), TxnFixture.query("SELECT COUNT(*) FROM Transactions WHERE dateEnteredFromSchedule IN (?, ?)",
            millis(due).toString(), millis(due.plusDays(7)).toString()))
        assertFalse(runBlocking { library.generatePendingTransactions() })
    }

    private fun <T> bulk(ids: List<String>, work: suspend MobileBulkTransactionEditor.() -> T): T = runBlocking {
        withContext(library.jsDispatcher) {
            MobileBulkTransactionEditor.createInstance(library.awaitInitializedV8()).run {
                addTransactionIds(ids)
                work()
            }
        }
    }

    @Test
    fun bulkPreflightsRefuse() {
        TxnFixture.signIn()
        TxnFixture.addTransaction("t-approved", -1_000, null)
        TxnFixture.addTransaction("t-new", -2_000, null, accepted = false)
        exec("UPDATE Transactions SET cleared = 'Reconciled' WHERE entityId = 't-approved'")
        val scheduled = execute(builder(-3_000, LocalDate.now().plusDays(5)).apply { setCategory("sc-rent", "Rent", null) }, "save").transactionId!!
        val transfer = execute(builder(-4_000).apply { setTransfer("account-savings", "Savings", "Transfer : Savings", true) }, "save")
        val split = execute(builder(-5_000).apply { setCategory("sc-split", "Split", "Category/__Split__"); addSplit(split(-5_000, "sc-rent")) }, "save")

        // Approving: scheduled ones with entered ones, or nothing unapproved.
        assertFalse(bulk(listOf(scheduled, "t-new")) { preflightApprove().canContinue })
        assertFalse(bulk(listOf("t-approved")) { approveEnabled() })
        assertEquals("Enter Now", bulk(listOf(scheduled)) { approveActionTitle() })
        // Clearing, moving: not reconciled or scheduled ones; no transfer into its own other account.
        assertFalse(bulk(listOf("t-new", "t-approved")) { preflightClearUnclear().canContinue })
        assertFalse(bulk(listOf(transfer.transactionId!!)) { preflightMoveToAccountId("account-savings").canContinue })
        assertNull(bulk(listOf(transfer.transactionId!!)) { preflightMoveToAccountId(TxnFixture.CHECKING).validationError })
        // Deleting reconciled ones asks first (the user may go on); categorizing skips splits and budget transfers.
        bulk(listOf("t-approved", "t-new")) { preflightDelete() }.let { assertTrue(it.hasError && it.canContinue && it.continueIsDestructive) }
        assertFalse(bulk(listOf(split.transactionId!!, transfer.transactionId!!)) { preflightSetCategoryId("sc-rent").canContinue })
        bulk(listOf(split.transactionId!!, "t-new")) { preflightSetCategoryId("sc-rent") }.let { assertTrue(it.hasError && it.canContinue) }
        // Matching two entered by hand.
        assertFalse(bulk(listOf("t-approved", transfer.transactionId!!)) { preflightMatchUnmatch().canContinue })
        // A refused action writes nothing.
        assertEquals("ApproveMixed", bulk(listOf(scheduled, "t-new")) { approve()?.identifier })
        assertEquals(listOf("0"), TxnFixture.query("SELECT accepted FROM Transactions WHERE entityId = 't-new'"))
    }

    @Test
    fun matchingHidesTheImportUntilUnmatched() {
        TxnFixture.signIn()
        TxnFixture.addTransaction("t-entered", -12_000, null)
        TxnFixture.addTransaction("t-import", -12_000, null, accepted = false)
        exec("UPDATE Transactions SET source = 'Imported' WHERE entityId = 't-import'")
        assertEquals("Match", bulk(listOf("t-entered", "t-import")) { matchUnmatchActionTitle() })
        assertNull(bulk(listOf("t-import", "t-entered")) { matchUnmatch() })
        assertEquals(listOf("Matched", "t-import"), TxnFixture.query("SELECT source, matchedTransactionId FROM Transactions WHERE entityId = 't-entered'"))
        assertEquals(listOf("matched_import", "t-entered"), TxnFixture.query("SELECT source, matchedTransactionId FROM Transactions WHERE entityId = 't-import'"))
        // Counted once: in the account and in the month's activity.
        assertEquals("-12000", balance(TxnFixture.CHECKING))
        runBlocking { library.performPendingCalculations() }
        val month = LocalDate.now().withDayOfMonth(1).toString()
        assertEquals(listOf("-12000"), TxnFixture.query("SELECT cashOutflows FROM MonthlySubCategoryBudgets WHERE subCategoryId = 'sc-rent' AND month = ?", month))
        assertEquals(listOf("t-entered"), search("grocer"))
        // Unmatched: the import is back, to approve or reject.
        assertEquals("Unmatch", bulk(listOf("t-entered")) { matchUnmatchActionTitle() })
        assertNull(bulk(listOf("t-entered")) { matchUnmatch() })
        assertEquals(listOf("Imported", null, "0"), TxnFixture.query("SELECT source, matchedTransactionId, accepted FROM Transactions WHERE entityId = 't-import'"))
        assertEquals("-24000", balance(TxnFixture.CHECKING))
    }

    private fun search(text: String, account: String = "", pending: Boolean = false, reconciled: Boolean = false): List<String> = runBlocking {
        val builder = withContext(library.jsDispatcher) { MobileTransactionSearchQueryBuilder.createInstance(library.awaitInitializedV8()) }
        val cursor = TransactionsQueries.mobileSearchCursor(library.database, builder, text, TxnFixture.BUDGET, account, pending, reconciled)
        cursor.use { rows -> rows.mapRows { getString(getColumnIndexOrThrow("transactionId")) } }
    }

    @Test
    fun searchFindsEachField() {
        TxnFixture.signIn()
        TxnFixture.addTransaction("t-shop", -12_340, "weekly shop")
        TxnFixture.addTransaction("t-rent", -500_000, "50% deposit")
        exec("UPDATE Transactions SET payeeId = NULL WHERE entityId = 't-rent'")
        TxnFixture.addTransaction("t-old", -1_000, "old shop")
        exec("UPDATE Transactions SET cleared = 'Reconciled' WHERE entityId = 't-old'")
        TxnFixture.addTransaction("t-pending", -2_000, "pending shop")
        exec("UPDATE Transactions SET source = 'Pending' WHERE entityId = 't-pending'")
        exec("INSERT INTO SubCategories (entityId, budgetVersionId, masterCategoryId, name, type) VALUES ('sc-food', ?, 'mc-bills', 'Food', 'DFT')", TxnFixture.BUDGET)
        val split = execute(builder(-3_000, account = "account-savings").apply {
            setCategory("sc-split", "Split", "Category/__Split__"); addSplit(split(-3_000, "sc-food"))
        }, "save").transactionId!!
        val scheduled = execute(builder(-4_000, LocalDate.now().plusDays(3)).apply { memo = "future shop"; setCategory("sc-rent", "Rent", null) }, "save").transactionId!!

        assertEquals(listOf("t-shop"), search("grocer"))
        assertEquals(listOf(scheduled, "t-rent", "t-shop"), search("rent"))
        assertEquals(listOf(split), search("savings"))
        assertEquals(listOf(split), search("food"))
        assertEquals(listOf("t-shop"), search("$12.34"))
        assertEquals(listOf("t-shop"), search("shop grocer"))
        assertEquals(listOf("t-rent"), search("50%"))
        assertEquals(listOf(scheduled, "t-shop"), search("shop", account = TxnFixture.CHECKING))
        assertEquals(listOf(scheduled, "t-pending", "t-shop", "t-old"), search("shop", pending = true, reconciled = true))
        assertEquals(emptyList<String>(), search("nothing"))
    }
}
