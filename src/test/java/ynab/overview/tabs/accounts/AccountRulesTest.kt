package ynab.overview.tabs.accounts

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.DeleteAccountAction
import ynab.sharedlibrary.v8.DeleteAccountActionError
import ynab.sharedlibrary.v8.LoanAccountManager
import ynab.sharedlibrary.v8.LoanAccountPaymentProgressViewState
import ynab.sharedlibrary.v8.LoanAccountProgressChartViewState
import ynab.sharedlibrary.v8.MobileAccountEditor

/** The shared library's account rules: reconciling, balance adjustments, deleting, a loan's figures and the transactions needing attention. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class AccountRulesTest {

    private val library get() = AccountsFixture.sharedLibrary
    private val db get() = library.database

    @Before
    fun signIn() = AccountsFixture.signIn()

    private fun query(sql: String): List<String> = db.rawQuery(sql, null).use { cursor ->
        generateSequence { if (cursor.moveToNext()) (0 until cursor.columnCount).joinToString("|") { cursor.getString(it) ?: "null" } else null }.toList()
    }

    private fun <T> js(block: suspend (com.eclipsesource.v8.V8) -> T): T = runBlocking { block(library.awaitInitializedV8()) }

    /** The difference is the bank's balance less the cleared balance (uncleared transactions aside); none, no adjustment. */
    @Test
    fun reconcilingAdjustsToTheClearedBalanceAndReconcilesTheClearedTransactions() {
        db.execSQL("UPDATE Accounts SET unclearedBalance = -45000 WHERE entityId = 'a-checking'")
        val adjustments = "SELECT amount, cleared FROM Transactions WHERE accountId = 'a-checking' AND entityId NOT IN ('t-rent', 't-grocer')"
        js { assertEquals(0, MobileAccountEditor.createInstance(it, "a-checking").saveChangesAndReconcile(1_200_000).size) }
        assertEquals(listOf("-50000|Reconciled"), query(adjustments))
        assertEquals(listOf("t-grocer|Uncleared", "t-rent|Reconciled"), query("SELECT entityId, cleared FROM Transactions " +
            "WHERE entityId IN ('t-rent', 't-grocer') ORDER BY entityId"))
        assertEquals(listOf("1200000|1"), query("SELECT clearedBalance, lastReconciledAt > 0 FROM Accounts WHERE entityId = 'a-checking'"))
        js { MobileAccountEditor.createInstance(it, "a-checking").saveChangesAndReconcile(1_200_000) }
        assertEquals(listOf("-50000|Reconciled"), query(adjustments))
    }

    /**
     * A new credit card's balance is its starting balance, a liability's positive balance turned negative, and it
     * gets its payment category in the credit card payments group; a forced balance is taken as given, and the
     * adjustment is the difference from the working balance. A blank name is refused.
     */
    @Test
    fun balanceAdjustmentsAndANewCreditCardsPaymentCategory() {
        js {
            val editor = MobileAccountEditor.createInstance(it)
            editor.setAccountType(AccountType.CreditCard)
            assertEquals("accountName", editor.saveChangesAndAdjustBalance(500_000, false).first().identifier)
            editor.setAccountName("Visa")
            assertEquals(0, editor.saveChangesAndAdjustBalance(500_000, false).size)
        }
        val visa = query("SELECT entityId FROM Accounts WHERE accountName = 'Visa'").single()
        assertEquals(listOf("-500000|Cleared|sc-income|Starting Balance"), query("SELECT T.amount, T.cleared, T.subCategoryId, P.name " +
            "FROM Transactions T JOIN Payees P ON P.entityId = T.payeeId WHERE T.accountId = '$visa'"))
        assertEquals(listOf("Visa|DBT|Credit Card Payments|MasterCategory/__DebtPayment__|1"), query("SELECT SC.name, SC.type, MC.name, " +
            "MC.internalName, (SELECT COUNT(*) FROM MonthlySubCategoryBudgets M WHERE M.subCategoryId = SC.entityId) FROM SubCategories SC " +
            "JOIN MasterCategories MC ON MC.entityId = SC.masterCategoryId WHERE SC.accountId = '$visa'"))
        db.execSQL("UPDATE Accounts SET unclearedBalance = -20000 WHERE entityId = '$visa'")
        js { MobileAccountEditor.createInstance(it, visa).adjustAccountBalance(-450_000, true, false, false, "") }
        assertEquals(listOf("-500000", "70000"), query("SELECT amount FROM Transactions WHERE accountId = '$visa' ORDER BY amount"))
        assertEquals(listOf("-430000|-20000"), query("SELECT clearedBalance, unclearedBalance FROM Accounts WHERE entityId = '$visa'"))
    }

    /** An unknown account, or one with transactions (scheduled ones too), is not deleted; a deleted one lets its category go. */
    @Test
    fun deleteRefusesAnUnknownAccountAndOneWithTransactions() {
        fun delete(id: String) = js { DeleteAccountAction.createInstance(it).perform(id) }
        assertEquals(DeleteAccountActionError.AccountToDeleteNotFound, delete("a-none").error)
        assertEquals(DeleteAccountActionError.AccountToDeleteHasTransaction, delete("a-checking").error)
        db.execSQL("INSERT INTO ScheduledTransactions (entityId, budgetVersionId, accountId, amount) VALUES ('s-1', ?, 'a-savings', -5000)",
            arrayOf(AccountsFixture.BUDGET))
        assertEquals(DeleteAccountActionError.AccountToDeleteHasTransaction, delete("a-savings").error)
        db.execSQL("UPDATE SubCategories SET accountId = 'a-mortgage' WHERE entityId = 'sc-rent'")
        assertTrue(delete("a-mortgage").isOk)
        assertEquals(listOf("1"), query("SELECT isTombstone FROM Accounts WHERE entityId = 'a-mortgage'"))
        assertEquals(listOf("null|0"), query("SELECT accountId, isTombstone FROM SubCategories WHERE entityId = 'sc-rent'"))
    }

    /**
     * A loan's paid amount runs from its starting balance to what it owes now (20% of $250,000 paid), this month's
     * part from this month's payments; without a starting balance, it is the payments made.
     */
    @Test
    fun loanFiguresRunFromTheStartingBalance() {
        val day = 86_400_000L
        val today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
        db.execSQL("INSERT INTO Payees (entityId, budgetVersionId, name) VALUES ('p-start', ?, 'Starting Balance')", arrayOf(AccountsFixture.BUDGET))
        db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, date, amount, cleared) VALUES " +
            "('t-pay1', ?1, 'a-mortgage', 'p-landlord', ?2, 49000000, 'Cleared'), ('t-pay2', ?1, 'a-mortgage', 'p-landlord', ?3, 1000000, 'Cleared'), " +
            "('t-fee', ?1, 'a-mortgage', 'p-landlord', ?3, -300000, 'Cleared')", arrayOf(AccountsFixture.BUDGET, today - 100 * day, today))
        fun figures(): Pair<LoanAccountPaymentProgressViewState, LoanAccountProgressChartViewState?> = js {
            val manager = LoanAccountManager.createInstance(it, "a-mortgage")
            val overview = manager.getLoanAccountViewStateList()
            manager.getTabBarViewStateModel().setSelectedValue("Activity")
            manager.getLoanAccountViewStateList().filterIsInstance<LoanAccountPaymentProgressViewState>().single() to
                overview.filterIsInstance<LoanAccountProgressChartViewState>().singleOrNull()
        }
        val (before, noChart) = figures()
        assertEquals(listOf("\$50,000.00", "\$1,000.00", "-\$200,000.00"),
            listOf(before.paidAmountLabel, before.paidInCurrentMonthAmountLabel, before.balanceAmountLabel))
        assertEquals(null, noChart)
        db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, payeeId, date, amount, cleared) VALUES " +
            "('t-start', ?, 'a-mortgage', 'p-start', ?, -250000000, 'Cleared')", arrayOf(AccountsFixture.BUDGET, today - 400 * day))
        db.execSQL("UPDATE Accounts SET clearedBalance = -200300000 WHERE entityId = 'a-mortgage'")
        val (after, chart) = figures()
        assertEquals(listOf("\$49,700.00", "\$1,000.00"), listOf(after.paidAmountLabel, after.paidInCurrentMonthAmountLabel))
        assertEquals("19.9%", chart!!.paidOffPercentageString)
    }

    /**
     * An account's transactions needing attention: each unapproved one (infoCount); in a budget account each approved one
     * without a category, or with a split line without one, unless it moves money to another budget account (warningCount).
     * Off budget, a missing category needs nothing.
     */
    @Test
    fun transactionsNeedingAttentionAreCounted() {
        db.execSQL("INSERT INTO Transactions (entityId, budgetVersionId, accountId, transferAccountId, subCategoryId, amount, accepted) VALUES " +
            "('t-none', ?1, 'a-checking', NULL, NULL, -1000, 1), ('t-move', ?1, 'a-checking', 'a-savings', NULL, -2000, 1), " +
            "('t-split', ?1, 'a-savings', NULL, 'sc-split', -3000, 1), ('t-loan', ?1, 'a-mortgage', NULL, NULL, 4000, 1), " +
            "('t-new', ?1, 'a-mortgage', NULL, NULL, 5000, 0)", arrayOf(AccountsFixture.BUDGET))
        db.execSQL("INSERT INTO SubTransactions (entityId, budgetVersionId, transactionId, subCategoryId, amount) VALUES " +
            "('s-rent', ?1, 't-split', 'sc-rent', -1000), ('s-none', ?1, 't-split', NULL, -2000)", arrayOf(AccountsFixture.BUDGET))
        runBlocking { library.performPendingCalculations() }
        assertEquals(listOf("a-checking|1|1", "a-mortgage|1|0", "a-savings|0|1"),
            query("SELECT entityId, infoCount, warningCount FROM Accounts ORDER BY entityId"))
    }
}
