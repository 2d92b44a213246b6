/*
 * Reports whether the active budget's oldest transaction is dated on or before three months ago,
 * running the query on the database dispatcher.
 */
package ynab.app.inappreview.checks

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.DatabaseQueries

class BudgetHasHealthyAmountOfHistoryCheck(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    /**
     * Ascending order with LIMIT 1 compares only the earliest transaction; dates are stored in
     * milliseconds, so they are divided by 1000 for unixepoch and compared as UTC calendar-date
     * strings.
     */
    suspend fun execute() = withContext(dbDispatcher) {
        DatabaseQueries.exists(
            db,
            """
SELECT
    strftime('%Y-%m-%d', T.date / 1000, 'unixepoch') <= date('now', '-3 month') as has_healthy_amount_of_history
FROM
    Transactions T
WHERE
    T.budgetVersionId = ?1
ORDER BY
    T.date
LIMIT 1
            """.trimIndent(),
            arrayOf(activeBudgetId)
        )
    }
}
