package ynab.app.database.queries

import android.content.Context
import app.db.query.runQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ynab.app.util.Tuple7
import ynab.sharedlibrary.startedLibrary

/** The transaction search binds its typed arguments by position and reads its rows by column name. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class TransactionsQueriesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun searchFiltersByBoundArgumentsAndReadsRowsByName() {
        val db = startedLibrary(context).database
        db.execSQL("INSERT INTO Accounts (entityId, budgetVersionId, accountName) VALUES ('a1', 'v1', 'Checking'), ('a2', 'v1', 'Savings')")
        db.execSQL("INSERT INTO SubCategories (entityId, budgetVersionId, name) VALUES ('c1', 'v1', 'Groceries')")
        val tx = "INSERT INTO Transactions (entityId, budgetVersionId, accountId, subCategoryId, date, amount, cleared, source) VALUES "
        db.execSQL("$tx ('t1', 'v1', 'a1', 'c1', 1000, -5000, 'Cleared', NULL)")
        db.execSQL("$tx ('t2', 'v1', 'a1', 'c1', 2000, -7000, 'Reconciled', NULL)")
        db.execSQL("$tx ('t3', 'v1', 'a1', 'c1', 3000, -1000, 'Uncleared', 'Pending')")
        db.execSQL("$tx ('t4', 'v1', 'a2', NULL, 4000, 2500, 'Cleared', NULL)")
        db.execSQL("$tx ('t5', 'v1', 'a1', 'c1', 9000, -300, 'Cleared', NULL)")

        fun search(account: String, category: String, pending: Boolean, reconciled: Boolean) =
            db.runQuery(TransactionsQueries.searchQuery, Tuple7("v1", 0L, 5000L, account, category, pending, reconciled)).use { rows ->
                rows.mapRows { readRequiredColumn(TransactionsQueries.transactionIdColumn) to readRequiredColumn(TransactionsQueries.amountColumn) }
                    .toMap()
            }

        // Empty filters, no pending, no reconciled; t5 lies past the exclusive end date
        assertEquals(mapOf("t1" to -5000L, "t4" to 2500L), search("", "", pending = false, reconciled = false))
        assertEquals(setOf("t1", "t2", "t3", "t4"), search("", "", pending = true, reconciled = true).keys)
        assertEquals(setOf("t4"), search("a2", "", pending = true, reconciled = true).keys)
    }
}
