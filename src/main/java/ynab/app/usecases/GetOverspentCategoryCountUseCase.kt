/*
 * Counts the visible, non-deleted subcategories whose budget row for the current month has a
 * negative balance, running the query on the database dispatcher.
 */
package ynab.app.usecases

import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.Clock
import java.time.YearMonth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import time.firstDayOfMonthString
import ynab.sharedlibrary.DatabaseQueries

class GetOverspentCategoryCountUseCase(
    private val activeBudgetId: String,
    private val clock: Clock,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    suspend fun execute(): Int = withContext(dbDispatcher) {
        // ?1 and ?2 are bound from args in order: the budget id, then the month string. The join
        // drops rows whose subcategory is tombstoned or hidden, and only the subcategory types
        // 'DFT' and 'DBT' are counted. A row with a balance of exactly 0 is not counted as
        // overspent.
        DatabaseQueries.queryInt(
            db = db,
            query = "SELECT\n                          COUNT(*)\n                        FROM\n                          MonthlySubCategoryBudgets MSCB\n                        INNER JOIN\n                          SubCategories SC\n                        ON\n                          SC.entityId = MSCB.subCategoryId\n                        WHERE\n                          MSCB.budgetVersionId = ?1\n                        AND\n                          MSCB.month = ?2\n                        AND\n                          MSCB.isTombstone = 0\n                        AND\n                          SC.isTombstone = 0\n                        AND\n                          MSCB.balance < 0\n                        AND\n                          MSCB.subCategoryType IN ('DFT', 'DBT')\n                        AND\n                          SC.isHidden = 0",
            args = arrayOf(
                activeBudgetId,

                // The current calendar month from the clock, not the budget month.
                YearMonth.now(clock).firstDayOfMonthString(),
            ),
        )
    }
}
