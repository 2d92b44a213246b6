/*
 * Totals the info and warning counts across all non-deleted accounts of a budget, running on the
 * given IO dispatcher.
 */
package ynab.app.usecases

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.DatabaseQueries

class GetTxnsNeedingAttentionCountUseCase(
    private val db: SQLiteDatabase,
    private val io: CoroutineDispatcher,
) {
    /**
     * The budget id is passed on each call rather than held, so one instance can serve any budget.
     */
    suspend fun execute(activeBudgetId: String): Int = withContext(io) {
        DatabaseQueries.queryInt(
            db = db,
            query = """SELECT
  SUM(infoCount + warningCount) AS count
FROM
  Accounts
WHERE
  budgetversionid = ?1
AND
  isTombstone = 0
AND
  CASE WHEN COALESCE(?2, '') = '' THEN 1 ELSE entityId = ?2 END""", // ?2 is not bound here, so every account counts
            args = arrayOf(activeBudgetId),
        )
    }
}
