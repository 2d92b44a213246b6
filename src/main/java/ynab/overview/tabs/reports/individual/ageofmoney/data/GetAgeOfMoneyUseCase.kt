/*
 * Reads the age of money for each month of one budget version from the MonthlyBudgets table,
 * running on the injected dispatcher. The request type picks the bound arguments, one SQL
 * statement serves both cases, and each row becomes an AgeOfMoneyEntry in ascending month order.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.data

import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import time.firstDayOfMonthString

class GetAgeOfMoneyUseCase(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher
) {

    sealed class RequestType {
        data object AllMonths : RequestType()
        class ForMonth(val month: YearMonth) : RequestType()
    }

    suspend fun execute(requestType: RequestType): List<AgeOfMoneyEntry> = withContext(dbDispatcher) {
        val args: Array<String> = when (requestType) {
            RequestType.AllMonths -> {
                // Only ?1 is bound, so ?2 and ?3 stay NULL and the query has no lower bound and
                // stops at the current local month's first day.
                arrayOf(activeBudgetId)
            }
            is RequestType.ForMonth -> {
                // The same first-day string is both the lower and the upper bound, so only that
                // month's row can match.
                val firstDay: String = requestType.month.firstDayOfMonthString()
                arrayOf(
                    activeBudgetId,
                    firstDay,
                    firstDay
                )
            }
        }

        // A month with no stored age takes the latest earlier non-null value of the same budget,
        // and months with no such value are dropped by the outer WHERE.
        val sql = """SELECT
    *
FROM
    (
    SELECT
        month,
        COALESCE(ageOfMoney,
            /* If the age of money hasn't been figured out for this month,
                lets use the previous month's value. */
            (SELECT
                ageOfMoney
            FROM
                MonthlyBudgets SMB
            WHERE
                budgetVersionId = ?1
            AND
                isTombstone = 0
            AND
                SMB.month < MB.month
                AND
                ageOfMoney IS NOT NULL
            ORDER BY
                SMB.month DESC
            LIMIT 1)
        ) AS ageOfMoney
    FROM
        MonthlyBudgets MB
    WHERE
        budgetVersionId = ?1
    AND
        isTombstone = 0
    AND
        CASE WHEN COALESCE(?2, '') != '' THEN month >= ?2 ELSE 1 END
    AND
        CASE WHEN COALESCE(?3, '') != '' THEN month <= ?3 ELSE month <= DATE('now', 'localtime', 'start of month') END
    )
WHERE
    ageOfMoney IS NOT NULL
ORDER BY
    month"""

        val entries = buildList {
            // use closes the cursor even if parsing a row throws, and an empty result skips the
            // loop and gives an empty list.
            db.rawQuery(sql, args).use { cursor ->
                if (cursor.moveToFirst()) {
                    val monthIndex: Int = cursor.getColumnIndexOrThrow("month")
                    val ageOfMoneyIndex: Int = cursor.getColumnIndexOrThrow("ageOfMoney")
                    do {
                        // The month column must hold a full ISO date, and the day is dropped when
                        // it is parsed into a YearMonth.
                        add(
                            AgeOfMoneyEntry(
                                month = YearMonth.parse(cursor.getString(monthIndex), DateTimeFormatter.ISO_LOCAL_DATE),
                                age = cursor.getInt(ageOfMoneyIndex)
                            )
                        )
                    } while (cursor.moveToNext())
                }
            }
        }

        return@withContext entries
    }
}
