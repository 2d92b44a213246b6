/*
 * Builds an ActiveBudget snapshot from the local SQLite database using raw queries, and computes a
 * month's left-to-budget amount. getActiveBudget and two private variants each read the same
 * facts: the name and formats, open account counts, credit card presence, deletion state and two
 * special categories. Each variant uses different tables or columns. getActiveBudgetOnStartup
 * tries them from newest to oldest and returns the first that succeeds. Because any throw moves it
 * to the next variant, the throws and check calls inside the readers act as schema probes. All
 * methods share the injected db, and the tombstone queries also need userData.userId to be set.
 */
package ynab.app.budget

import android.content.Context
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import time.firstDayOfMonthString
import timber.log.Timber
import ynab.app.UserSessionManager
import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.DatabaseQueries

class BudgetReader(private val context: Context, private val db: SQLiteDatabase, private val userData: UserSessionManager) {

    /**
     * Looks up the income special category by its fixed internal name. It throws
     * IllegalStateException if the budget has no such row.
     */
    private fun getImmediateIncomeCategory(budgetVersionId: String): SelectableCategory {
        return querySpecialCategory(budgetVersionId, "Category/__ImmediateIncome__")
    }

    /**
     * Returns the first SubCategories row matching both the budget version and the internal name.
     * mscbId is always null here, and any later row with the same pair is ignored.
     */
    private fun querySpecialCategory(budgetVersionId: String, internalName: String): SelectableCategory {
        val args = arrayOf(budgetVersionId, internalName)
        val query = "SELECT * FROM SubCategories WHERE budgetVersionId = ? AND internalName = ?"
        // use closes the cursor on both the return and the throw below.
        db.rawQuery(query, args).use { cursor ->
            if (cursor.moveToFirst()) {
                return SelectableCategory(
                    entityId = cursor.getString(cursor.getColumnIndexOrThrow("entityId")),
                    mscbId = null,
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    internalName = cursor.getString(cursor.getColumnIndexOrThrow("internalName"))
                )
            } else {
                // Inside getActiveBudgetOnStartup, this exception makes the current reader fail,
                // so the next, older reader is tried.
                throw IllegalStateException("Couldn't find special category $internalName")
            }
        }
    }

    /**
     * Looks up the split category the same way. It throws if that category is absent.
     */
    private fun getSplitCategory(budgetVersionId: String): SelectableCategory {
        return querySpecialCategory(budgetVersionId, "Category/__Split__")
    }

    /**
     * Reads the active budget using the current (22.19.x) queries.
     * */
    fun getActiveBudget(budgetId: String): ActiveBudget {
        Timber.v("Attempting ActiveBudget read using 22.19.x queries")

        // Single query to fetch all budget info
        val (amountFormat, dateFormat, budgetName) = db.rawQuery(
            "SELECT currencyFormat, dateFormat, budgetName FROM Budgets WHERE budgetVersionId=?1",
            arrayOf(budgetId)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                // The list order must match the destructuring on the left: currency format, then
                // date format, then name.
                listOf(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2)
                )
            } else {
                // A missing Budgets row aborts this reader, letting startup fall back to an older
                // query set.
                throw RuntimeException("Couldn't get currency or date format for budget $budgetId")
            }
        }

        // check throws IllegalStateException when the stored currency format has no
        // currency_symbol text. A row in an unexpected format is therefore rejected like a failed
        // query.
        check(amountFormat.contains("currency_symbol"))

        // Counts only accounts that are neither deleted nor closed. For example, three accounts
        // with one closed give 2.
        val accountCount = DatabaseQueries.count(
            db,
            "SELECT COUNT(*) FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0 AND isClosed=0",
            arrayOf(budgetId)
        )
        // EXISTS returns 1 or 0. The result is true if at least one open, non-deleted account has
        // type CreditCard.
        val hasCreditCardAccount = DatabaseQueries.exists(
            db,
            "SELECT EXISTS(SELECT 1 FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0 AND isClosed=0 AND accountType='CreditCard')",
            arrayOf(budgetId)
        )
        // The budget is treated as deleted if either its Budgets row or this user's UserBudgets
        // row is tombstoned. The LEFT JOIN keeps the UserBudgets row when no Budgets row matches.
        // In that case B.isTombstone is NULL, and only UB can make the OR true. The !! throws when
        // no user id is set.
        val isTombstone = DatabaseQueries.exists(
            db,
            """SELECT (B.isTombstone = 1 OR UB.isTombstone = 1) AS isDeleted FROM UserBudgets UB
                LEFT JOIN Budgets B on UB.budgetVersionId = B.budgetVersionId
                WHERE UB.budgetVersionId = ?1 AND UB.userId = ?2""",
            arrayOf(budgetId, userData.userId!!)
        )

        // Arguments are positional, so they must follow ActiveBudget's constructor order. Both
        // special-category lookups run here and can still throw.
        val activeBudget = ActiveBudget(
            budgetId,
            budgetName,
            getImmediateIncomeCategory(budgetId),
            getSplitCategory(budgetId),
            amountFormat,
            dateFormat,
            accountCount,
            hasCreditCardAccount,
            isTombstone
        )

        return activeBudget
    }

    /* Earlier implementations of getActiveBudget, for older database schemas: */

    private fun getActiveBudgetV1(budgetVersionId: String): ActiveBudget {

        // The oldest reader. It reads BudgetVersions keyed by entityId and uses versionName as the
        // budget name. It has no currency_symbol check.
        Timber.v("Attempting ActiveBudget read using <= 7.2.x queries")

        // Single query to fetch all budget info
        val (amountFormat, dateFormat, budgetName) = db.rawQuery(
            "SELECT currencyFormat, dateFormat, versionName FROM BudgetVersions WHERE entityId=?1",
            arrayOf(budgetVersionId)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                listOf(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2)
                )
            } else {
                throw RuntimeException("Couldn't get currency or date format for budget $budgetVersionId")
            }
        }

        // This schema has no isClosed column, so accounts are filtered on hidden=0 instead.
        val accountCount = DatabaseQueries.count(
            db,
            "SELECT COUNT(*) FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0 AND hidden=0",
            arrayOf(budgetVersionId)
        )
        val hasCreditCardAccount = DatabaseQueries.exists(
            db,
            "SELECT EXISTS(SELECT 1 FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0 AND hidden=0 AND accountType='CreditCard')",
            arrayOf(budgetVersionId)
        )
        // Tombstone state comes from joining on budgetId, with no filter on the current user. This
        // reader therefore does not touch userData.
        val isTombstone = DatabaseQueries.exists(
            db,
            "SELECT \n(    BV.isTombstone=1 \n OR UB.isTombstone=1) \nFROM       BudgetVersions   BV \nLEFT JOIN  UserBudgets      UB  ON UB.budgetId = BV.budgetId \nWHERE BV.entityId=?1",
            arrayOf(budgetVersionId)
        )

        val activeBudget = ActiveBudget(
            budgetVersionId,
            budgetName,
            getImmediateIncomeCategory(budgetVersionId),
            getSplitCategory(budgetVersionId),
            amountFormat,
            dateFormat,
            accountCount,
            hasCreditCardAccount,
            isTombstone
        )

        return activeBudget
    }

    /**
     * This reader matches getActiveBudget's Budgets and tombstone queries, but filters accounts on
     * hidden=0 rather than isClosed=0.
     */
    private fun getActiveBudgetV2(budgetVersionId: String): ActiveBudget {

        Timber.v("Attempting ActiveBudget read using 7.2.x queries")

        // Single query to fetch all budget info
        val (amountFormat, dateFormat, budgetName) = db.rawQuery(
            "SELECT currencyFormat, dateFormat, budgetName FROM Budgets WHERE budgetVersionId=?1",
            arrayOf(budgetVersionId)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                listOf(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2)
                )
            } else {
                throw RuntimeException("Couldn't get currency or date format for budget $budgetVersionId")
            }
        }

        check(amountFormat.contains("currency_symbol"))

        val accountCount = DatabaseQueries.count(
            db,
            "SELECT COUNT(*) FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0 AND hidden=0",
            arrayOf(budgetVersionId)
        )
        val hasCreditCardAccount = DatabaseQueries.exists(
            db,
            "SELECT EXISTS(SELECT 1 FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0 AND hidden=0 AND accountType='CreditCard')",
            arrayOf(budgetVersionId)
        )
        val isTombstone = DatabaseQueries.exists(
            db,
            """SELECT (B.isTombstone = 1 OR UB.isTombstone = 1) AS isDeleted FROM UserBudgets UB
                LEFT JOIN Budgets B on UB.budgetVersionId = B.budgetVersionId
                WHERE UB.budgetVersionId = ?1 AND UB.userId = ?2""",
            arrayOf(budgetVersionId, userData.userId!!)
        )

        val activeBudget = ActiveBudget(
            budgetVersionId,
            budgetName,
            getImmediateIncomeCategory(budgetVersionId),
            getSplitCategory(budgetVersionId),
            amountFormat,
            dateFormat,
            accountCount,
            hasCreditCardAccount,
            isTombstone
        )

        return activeBudget
    }

    /**
     * Try various queries / fallback strategies to read an ActiveBudget using known queries (and
     * app knowledge).
     * */
    fun getActiveBudgetOnStartup(budgetId: String): ActiveBudget {
        // Holds the most recent failure, so it can be rethrown if every reader fails.
        var throwable: Throwable? = null

        // Readers run from the newest schema to the oldest, and the first one that returns wins.
        for (attempt in listOf(this::getActiveBudget, this::getActiveBudgetV2, this::getActiveBudgetV1)) {
            try {
                return attempt(budgetId)
            } catch (e: Throwable) {
                throwable = e
                Timber.i(e, "Failed to read ActiveBudget; falling back to previous query")
            }
        }

        // If all else has failed...
        Timber.e("Failed to read ActiveBudget using all known queries")
        // Only the last reader's failure is rethrown; earlier failures are just logged. The list
        // is non-empty and every attempt failed, so throwable is set by this point.
        throw throwable!!
    }

    /**
     * The month is passed as its first-day date string, which is matched exactly against
     * MonthlyBudgets.month. The method returns 0 when the month has no row.
     */
    fun getLeftToBudget(budgetId: String, budgetMonth: YearMonth): Long {
        val args = arrayOf(
            budgetId,
            budgetMonth.firstDayOfMonthString()
        )
        // Only leftToBudget is read; the other columns are computed but ignored. leftToBudget is
        // the current availableToBudget plus an adjustment for amounts budgeted in later months.
        // If the user's featureFlags contain future-budgeting-tbb and the month is not before the
        // current local month, the whole future sum is subtracted. Otherwise the smaller of the
        // future sum and availableToBudget is subtracted, or nothing if either is not positive.
        // Example with 150 available and 200 budgeted ahead: the flag path gives -50, the other
        // path gives 0.
        db.rawQuery(
            """SELECT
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
  MB_CURR.month = ?2""", args
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                // The column is looked up by its alias, so renaming leftToBudget in the SQL breaks
                // this line.
                return cursor.getLong(cursor.getColumnIndexOrThrow("leftToBudget"))
            } else {
                return 0L
            }
        }
    }


    /**
     * Returns the income category with its balance set to the month's left-to-budget amount. The
     * other fields are copied from the looked-up category.
     */
    fun getSelectableCategoryForMonth(budgetVersionId: String, budgetMonth: YearMonth): SelectableCategory {
        // Computed before the category lookup. A month with no MonthlyBudgets row yields a balance
        // of 0.
        val leftToBudget = getLeftToBudget(budgetVersionId, budgetMonth)
        return getImmediateIncomeCategory(budgetVersionId).let {
            SelectableCategory(
                entityId = it.entityId,
                mscbId = it.mscbId,
                name = it.categoryName,
                internalName = it.internalName,
                balance = leftToBudget
            )
        }
    }

}
