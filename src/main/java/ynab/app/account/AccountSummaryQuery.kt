/*
 * Sums the cleared and uncleared balances for one account, adds them into a working balance and
 * returns all three as view-state amounts. When accountId is empty, it sums every open,
 * non-deleted account of the active budget instead. The inner query always yields exactly one row,
 * because aggregates over zero rows still return a row, and COALESCE turns those null sums into 0.
 */
package ynab.app.account

import io.requery.android.database.sqlite.SQLiteDatabase
import sql.SqlQuery
import ynab.app.accountsummary.AccountSummaryViewState
import ynab.sharedlibrary.rawQuery

class AccountSummaryQuery(private val db: SQLiteDatabase, private val activeBudgetId: String) {
    fun loadAccountSummary(accountId: String): AccountSummaryViewState.Amounts {
        // language=SQL format=false
        val sql = """
            SELECT
              cleared,
              uncleared,
              cleared + uncleared AS working
            FROM (
              SELECT
                COALESCE(SUM(clearedBalance), 0) AS cleared,
                COALESCE(SUM(unclearedBalance), 0) AS uncleared
              FROM
                Accounts
              WHERE
                budgetVersionId = ?1
              AND
                CASE WHEN COALESCE(?2, '') = ''
                THEN
                  isClosed = 0
                AND
                  isTombstone = 0
                ELSE
                  entityId = ?2
                END
            )
            """.trimIndent()
        // Parameters bind by position: ?1 is the budget id and ?2 is the account id, which the SQL
        // reads twice. use closes the cursor even when reading throws.
        return db.rawQuery(SqlQuery(sql, arrayOf(activeBudgetId, accountId))).use { cursor ->

            if (!cursor.moveToFirst()) throw IllegalStateException("Couldn't load account summary for account $accountId.")

            // Columns are read by index in SELECT order: 0 is cleared, 1 is uncleared and 2 is
            // working. For example, cleared 500 and uncleared -200 give working 300.
            AccountSummaryViewState.Amounts(workingBalance = cursor.getLong(2), cleared = cursor.getLong(0), uncleared = cursor.getLong(1))
        }
    }
}
