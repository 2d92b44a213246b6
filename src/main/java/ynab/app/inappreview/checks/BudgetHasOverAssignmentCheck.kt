/*
 * Decides whether the active budget has assigned more money than it has for the current month. One
 * SQL query builds that month's budget figures, and only its leftToBudget column is read. A
 * negative value makes the check true.
 */
package ynab.app.inappreview.checks

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import time.firstDayOfMonthString
import java.time.Clock
import java.time.YearMonth

class BudgetHasOverAssignmentCheck(
    private val activeBudgetId: String,
    private val clock: Clock,
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
) {
    /**
     * The month parameter is the first day of the injected clock's current month. The v2 branch in
     * the SQL instead compares against SQLite's own local time.
     */
    suspend fun execute(): Boolean {
        return withContext(dbDispatcher) {
            // leftToBudget is the current availableToBudget plus an adjustment. If the user's
            // feature flags contain future-budgeting-tbb and the month is not in the past, all
            // money budgeted in later months is subtracted. Otherwise the query subtracts the
            // smaller of the future sum and availableToBudget, or nothing when either is not
            // positive. Example: available 100 and future 150 give 100 - 100 = 0 under v1, but 100
            // - 150 = -50 under v2. If no UserBudgets row matches, the adjustment subquery has no
            // row and leftToBudget is NULL.
            db.rawQuery(
                """
SELECT
  (COALESCE(MB_PREV.availableToBudget, 0) + MB_CURR.immediateIncome + MB_CURR.additionalToBeBudgeted) AS fundsForCurrentMonth,
  COALESCE(MB_PREV.overSpent, 0) AS overspentInPreviousMonth,
  COALESCE(MB_CURR.budgeted, 0) AS fundedInCurrentMonth,
  (
    SELECT
      CASE
        WHEN MB_CURR.availableToBudget <= 0 OR fundedInFutureSum.budgetedSum <= 0
          THEN 0
        WHEN fundedInFutureSum.budgetedSum < MB_CURR.availableToBudget
          THEN fundedInFutureSum.budgetedSum
        ELSE
          MB_CURR.availableToBudget
      END
    FROM
      (
        SELECT
          COALESCE(SUM(budgeted), 0) AS budgetedSum
        FROM
          MonthlyBudgets
        WHERE
          budgetVersionId = ?1
        AND
          month > ?2
      ) AS fundedInFutureSum
  ) AS fundedInFuture,
  
MB_CURR.availableToBudget + (
  SELECT CASE
    -- v2 TbB
    WHEN userFeatureFlags.futureBudgetedTbB = 1 AND ?2 >= date('now', 'localtime', 'start of month') THEN -(future.budgetedSum)
    -- v1 TbB
    WHEN MB_CURR.availableToBudget <= 0 OR future.budgetedSum <= 0 THEN 0
    WHEN future.budgetedSum < MB_CURR.availableToBudget THEN -(future.budgetedSum)
    ELSE -(MB_CURR.availableToBudget) END
  FROM (
    SELECT
      COALESCE(SUM(budgeted), 0) AS budgetedSum
    FROM
      MonthlyBudgets
    WHERE
      budgetVersionId = ?1 AND month > ?2
  ) AS future,
  (
SELECT
  CASE
    WHEN COALESCE(u.featureFlags, '') LIKE '%future-budgeting-tbb%' THEN 1
    ELSE 0
  END AS futureBudgetedTbB
FROM
  UserBudgets ub
INNER JOIN
  Users u
ON
  ub.userId = u.entityId
WHERE
  ub.budgetVersionId = ?1) AS userFeatureFlags
) AS leftToBudget,
  MB_CURR.budgeted AS budgeted,
  MB_CURR.cashOutflows + MB_CURR.creditOutflows AS activity,
  MB_CURR.balance AS balance

FROM
  MonthlyBudgets MB_CURR
LEFT JOIN
  MonthlyBudgets MB_PREV
ON
  MB_PREV.budgetVersionId =?1
AND
  MB_PREV.month = DATE(?2,'-1 month','start of month')

WHERE
  MB_CURR.budgetVersionId = ?1
AND
  MB_CURR.month = ?2
                """.trimIndent(),
                arrayOf(activeBudgetId, YearMonth.now(clock).firstDayOfMonthString())
            ).use { percentageFundedCursor ->
                if (percentageFundedCursor.count != 1) return@use false

                // Exactly one row is expected, since there is one MonthlyBudgets row for this
                // budget and month; zero or several rows already returned false.
                percentageFundedCursor.moveToFirst()
                val leftToBudgetColIndex =
                    percentageFundedCursor.getColumnIndexOrThrow("leftToBudget")
                // Negative means assignments exceed the funds left for the month, as in the -50
                // example above.
                return@use percentageFundedCursor.getLong(leftToBudgetColIndex) < 0
            }
        }
    }

}
