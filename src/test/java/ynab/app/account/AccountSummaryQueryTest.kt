package ynab.app.account

import io.requery.android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.app.accountsummary.AccountSummaryViewState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountSummaryQueryTest {
    @Test
    fun oneAccountOrAllOpenAccountsAreSummedIntoClearedUnclearedAndWorking() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE Accounts (entityId TEXT, budgetVersionId TEXT, clearedBalance INTEGER, unclearedBalance INTEGER, isClosed INTEGER, isTombstone INTEGER)")
        listOf(
            arrayOf("chk", "b1", 1000, -250, 0, 0),
            arrayOf("sav", "b1", 4000, 0, 0, 0),
            arrayOf("old", "b1", 70, 5, 1, 0),
            arrayOf("else", "b2", 1, 1, 0, 0),
        ).forEach { db.execSQL("INSERT INTO Accounts VALUES (?, ?, ?, ?, ?, ?)", it) }
        val query = AccountSummaryQuery(db, "b1")

        assertEquals(AccountSummaryViewState.Amounts(workingBalance = 750, cleared = 1000, uncleared = -250), query.loadAccountSummary("chk"))
        assertEquals(AccountSummaryViewState.Amounts(workingBalance = 75, cleared = 70, uncleared = 5), query.loadAccountSummary("old"))
        assertEquals(AccountSummaryViewState.Amounts(workingBalance = 4750, cleared = 5000, uncleared = -250), query.loadAccountSummary(""))
    }
}
