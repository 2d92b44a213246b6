/*
 * Loads one budget version's closed accounts that are not marked as tombstones from SQLite, on the
 * given dispatcher. execute binds the budget id into the query, and the cursor helpers turn each
 * row into a ClosedAccount.
 */
package ynab.app.closedaccounts

import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.util.getNonNullLongByName
import ynab.app.util.getNonNullStringByName
import ynab.overview.tabs.accounts.toDetailType
import ynab.sharedlibrary.v8.AccountType

/**
 * Returns list of [ClosedAccount] for the current budget.
 */
class GetClosedAccountsUseCase(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val io: CoroutineDispatcher
) {

    suspend fun execute(): List<ClosedAccount> = withContext(io) {
        // use closes the cursor even if mapping a row throws.
        db.rawQuery(QUERY, arrayOf(activeBudgetId)).use { cursor ->
            cursor.mapCursorToAccounts()
        }
    }

    private fun Cursor.mapCursorToAccounts(): List<ClosedAccount> {
        val accounts = mutableListOf<ClosedAccount>()

        // moveToFirst returns false on an empty result, so no rows gives an empty list.
        if (moveToFirst()) {
            do {
                accounts.add(mapRowToAccount())
            } while (moveToNext())
        }

        return accounts
    }

    private fun Cursor.mapRowToAccount(): ClosedAccount {
        val entityId = getNonNullStringByName("entityId")
        val name = getNonNullStringByName("accountName")
        // The stored raw string is mapped to an AccountType, and the detail type is derived from
        // that value.
        val accountType = AccountType.getByRawValue(getNonNullStringByName("accountType"))
        val accountDetailType = accountType.toDetailType()
        // Example: cleared 5000 plus uncleared -1200 gives a balance of 3800.
        val balance = getNonNullLongByName("clearedBalance") +
            getNonNullLongByName("unclearedBalance")

        return ClosedAccount(
            entityId = entityId,
            name = name,
            accountDetailType = accountDetailType,
            accountType = accountType,
            balance = balance
        )
    }

    companion object {
        /**
         * Rows are ordered by sortableIndex, then name, then entityId, so ties keep a stable
         * order.
         */
        private const val QUERY =
            "SELECT * FROM Accounts WHERE budgetVersionId = ? AND isClosed = 1 AND isTombstone = 0 ORDER BY sortableIndex, accountName, entityId"
    }
}
