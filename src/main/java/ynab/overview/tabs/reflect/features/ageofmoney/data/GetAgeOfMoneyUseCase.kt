/*
 * Reads per-month age-of-money figures for one budget from the MonthlyBudgets table, running on
 * the database dispatcher. execute turns a RequestType into bind arguments for one SQL query, runs
 * it, and maps each cursor row into a MonthlyAgeOfMoney. The query fills a month's missing value
 * from the latest earlier month that has one, drops months still without a value, and sorts by
 * month.
 */
package ynab.overview.tabs.reflect.features.ageofmoney.data

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import time.firstDayOfMonthString
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class GetAgeOfMoneyUseCase(
    private val activeBudgetId: String,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    suspend fun execute(requestType: RequestType): List<MonthlyAgeOfMoney> = withContext(dbDispatcher) {
        // AllMonths binds only ?1, so ?2 and ?3 stay NULL: there is no lower bound, and the upper
        // bound is the start of the current local month. SpecificMonth binds the same string to
        // both, so only that month can match.
        val args = when (requestType) {
            RequestType.AllMonths -> arrayOf<String?>(activeBudgetId)
            is RequestType.SpecificMonth -> {
                val monthString = requestType.month.firstDayOfMonthString()
                arrayOf(activeBudgetId, monthString, monthString)
            }
        }

        buildList<MonthlyAgeOfMoney> {
            // use closes the cursor even if parsing throws, and an empty result skips the loop and
            // yields an empty list.
            db.rawQuery(QUERY, args).use { cursor ->
                if (cursor.moveToFirst()) {
                    val monthColumnIndex = cursor.getColumnIndexOrThrow("month")
                    val ageColumnIndex = cursor.getColumnIndexOrThrow("ageOfMoney")

                    do {
                        // The month column holds a full date, so parsing it with ISO_LOCAL_DATE
                        // and keeping only year and month turns 2024-03-01 into 2024-03.
                        add(
                            MonthlyAgeOfMoney(
                                month = YearMonth.parse(cursor.getString(monthColumnIndex), DateTimeFormatter.ISO_LOCAL_DATE),
                                age = cursor.getInt(ageColumnIndex),
                            ),
                        )
                    } while (cursor.moveToNext())
                }
            }
        }
    }

    sealed class RequestType {
        data object AllMonths : RequestType()
        class SpecificMonth(val month: YearMonth) : RequestType()
    }

    private companion object {
        // TODO I'm sure there is some clever SQL to do this more elegantly... use it please.
        private val QUERY = """
SELECT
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
    month
        """.trimIndent()
    }
}
