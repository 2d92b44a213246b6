package ynab.app.accountchooser

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetAccountsForTransactionUseCaseTest {
    @Test
    fun openAccountsOfTheBudgetComeInBudgetLoanAndTrackingSections() = runBlocking {
        val db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE Accounts (entityId TEXT, budgetVersionId TEXT, accountType TEXT, accountName TEXT, " +
                "clearedBalance INTEGER, unclearedBalance INTEGER, sortableIndex INTEGER, isTombstone INTEGER, isClosed INTEGER, onBudget INTEGER)",
        )
        listOf(
            arrayOf("sav", "b1", "Savings", "Savings", 500, 0, 2, 0, 0, 1),
            arrayOf("chk", "b1", "Checking", "Checking", 1000, -200, 1, 0, 0, 1),
            arrayOf("home", "b1", "Mortgage", "Home", -9000, 0, 3, 0, 0, 0),
            arrayOf("stocks", "b1", "OtherAsset", "Stocks", 7000, 0, 4, 0, 0, 0),
            arrayOf("old", "b1", "Checking", "Closed one", 0, 0, 5, 0, 1, 1),
            arrayOf("gone", "b1", "Checking", "Deleted one", 0, 0, 6, 1, 0, 1),
            arrayOf("other", "b2", "Checking", "Other budget", 0, 0, 1, 0, 0, 1),
        ).forEach { db.execSQL("INSERT INTO Accounts VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", it) }

        val rows = GetAccountsForTransactionUseCase(db, Dispatchers.Unconfined).execute("b1", excludeAccountId = "sav")

        assertEquals(listOf("Budget", "Checking", "Loan", "Home", "Tracking", "Stocks"), rows.map { it.name })
        assertEquals(listOf(true, false, true, false, true, false), rows.map { it.isSectionHeading })
        assertEquals(listOf(null, 800L, null, -9000L, null, 7000L), rows.map { it.balance })
        assertEquals(listOf(true, true, false, false, false, false), rows.map { it.onBudget })
    }
}
