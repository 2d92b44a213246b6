/*
 * Finds the largest positive transaction amount in the active budget dated within the last 60
 * days, or null if there is none. The query runs on the supplied database dispatcher. Dates are
 * stored in milliseconds, so they are divided by 1000 and turned into a day string before being
 * compared. The strict comparison leaves out the day exactly 60 days back.
 */
package ynab.app.inappreview.checks

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HighestInflowFromPrevious60DaysCheck(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    suspend fun execute(): Long? {
        return withContext(dbDispatcher) {
            val cursor = db.rawQuery(
                """
                SELECT
                    T.amount AS inflow_amount
                FROM
                    Transactions T
                WHERE
                    T.budgetVersionId = ?1
                AND
                    T.amount > 0
                AND
                    T.isTombstone = 0
                AND
                    strftime('%Y-%m-%d', T.date / 1000, 'unixepoch') > date('now', '-60 days')
                ORDER BY
                    T.amount DESC
                LIMIT 1
                """.trimIndent(),
                arrayOf(activeBudgetId)
            )
            cursor.use {
                // No matching row means there is no qualifying inflow, so null is returned before
                // any row is read.
                if (it.count == 0) return@withContext null
                it.moveToFirst()
                it.getLong(it.getColumnIndexOrThrow("inflow_amount"))
            }
        }
    }
}
