/*
 * Checks whether the active budget's newest non-deleted transaction, counting only those with no
 * source or an Imported source, is dated after seven days ago.
 */
package ynab.app.inappreview.checks

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.DatabaseQueries

class BudgetHasRecentActivityCheck(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    suspend fun execute(): Boolean {
        return withContext(dbDispatcher) {
            // Descending order with LIMIT 1 compares only the latest matching transaction, with
            // its millisecond date converted to a UTC calendar date.
            DatabaseQueries.exists(
                db,
                """
SELECT
    strftime('%Y-%m-%d', T.date / 1000, 'unixepoch') > date('now', '-7 days') as has_recent_activity
FROM
    Transactions T
WHERE
    T.budgetVersionId = ?1
AND
    T.isTombstone = 0
AND
    (T.source IS NULL OR T.source = 'Imported')
ORDER BY
    T.date DESC
LIMIT 1
                """.trimIndent(),
                arrayOf(activeBudgetId)
            )
    }
    }
}
