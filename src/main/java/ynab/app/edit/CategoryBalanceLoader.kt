/*
 * Reads the balance of every category in one budget month from SQLite and pairs them with a
 * to-be-budgeted amount in a BudgetBalances result. loadBalances runs the single UNION query built
 * by queryCategories. That query returns an Uncategorized row, pinned rows, master category
 * headers and sub category rows, with goal columns computed by SQL fragments held in the companion
 * object. loadBalances skips master rows, turns each other row into a CategoryBalance keyed by its
 * sc_id, and closes the cursor. Only then does it ask BudgetReader for the month's selectable
 * category, whose balance becomes toBeBudgeted.
 */
package ynab.app.edit

import android.content.Context
import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteDatabase
import time.firstDayOfMonthString
import java.time.YearMonth
import ynab.app.budget.BudgetReader
import ynab.app.category.CategoryBalanceCalculator

/** Loads category balances. */
class CategoryBalanceLoader(
        private val context: Context,
        private val db: SQLiteDatabase,
        private val budgetReader: BudgetReader) {
    /**
     * Builds the balances for one budget version and month. The month is passed to SQL as its
     * first-day string, so every row returned is already limited to that month.
     */
    fun loadBalances(budgetVersionId: String, month: YearMonth): BudgetBalances {
        // Kotlin's mutableMapOf keeps insertion order, so iteration follows the query's ORDER BY.
        // When a key is written a second time its value is replaced but it keeps its first
        // position.
        val categoryBalances = mutableMapOf<String, CategoryBalance>()
        // use closes the cursor even if a column lookup or row read throws, so a failure here does
        // not leave the query open.
        queryCategories(db, budgetVersionId, month).use {
            // Column indexes are looked up once, before the loop. getColumnIndexOrThrow fails fast
            // if the query's aliases are renamed, rather than reading the wrong column.
            val scIdIndex = it.getColumnIndexOrThrow("sc_id")
            val isMcIndex = it.getColumnIndexOrThrow("is_mc")
            val balanceIndex = it.getColumnIndexOrThrow("balance")
            val nameIndex = it.getColumnIndexOrThrow("name")

            // Rows arrive sorted by seq_pinned, seq_mc, is_mc DESC, seq_sc. The Uncategorized row
            // comes first at -2147483648, then the pinned section, then each master header
            // followed by its sub categories.
            while (it.moveToNext()) {
                // Master category headers, including the 'Pinned' pseudo row, have no balance of
                // their own to report and are skipped. Every other row has is_mc 0.
                if (it.getInt(isMcIndex) != 0) {
                    continue
                }
                // The third argument is whatever CategoryBalanceCalculator.readBalanceType reads
                // from the current cursor row. The Uncategorized row gets the id
                // '__uncategorized__'.
                val balance = CategoryBalance(it.getString(nameIndex),
                        it.getString(scIdIndex),
                        CategoryBalanceCalculator.readBalanceType(it),
                        it.getLong(balanceIndex))
                // A pinned sub category comes back twice: once in the pinned section and once in
                // the normal sub category section. UNION keeps both rows because in_pinned_section
                // and seq_pinned differ. Keying by id collapses them into one entry, left at the
                // pinned position. For example, pinned category X is stored at its pinned slot,
                // and the later copy only overwrites the value.
                categoryBalances[balance.id] = balance
            }
        }

        // The to-be-budgeted figure does not come from the query above. It is the balance of the
        // category that BudgetReader returns for the same version and month.
        val tbb = budgetReader.getSelectableCategoryForMonth(budgetVersionId, month).balance
        return BudgetBalances(categoryBalances, tbb)
    }

    /**
     * Each SQL fragment below is a Kotlin string template built from the fragments declared above
     * it. Declaration order must therefore keep dependencies first, or the companion will not
     * initialize.
     */
    companion object {
        // True for a NEED goal that exists in this month and applies to a future month.
        private val NEED_GOAL_CONDITION = "(SC.goalCreatedOn IS NOT NULL AND MSCB.month >= date(SC.goalCreatedOn, 'start of month')) AND (                 SC.goalType = 'NEED' AND                 MSCB.month > date('now', 'localtime', 'start of month') AND                 (COALESCE(SC.goalCadence, 0) != 0 OR date(SC.goalTargetDate, 'start of month') >= MSCB.month)             )"

        // Goal target amount for the month; weekly goals are multiplied by the number of weeks in the month.
        private val MONTHLY_TARGET_AMOUNT = "CASE             WHEN (SC.goalCreatedOn IS NOT NULL AND MSCB.month >= date(SC.goalCreatedOn, 'start of month')) AND (                 SC.goalType = 'NEED' AND                 SC.goalCadence = 2             ) AND SC.goalTargetDate IS NULL THEN SC.goalTargetAmount * MAX((CAST(                     julianday(date(date(MSCB.month, '+1 month'), 'weekday ' || COALESCE(SC.goalDay, 6))) -                     julianday(date(MSCB.month, 'weekday ' || COALESCE(SC.goalDay, 6)))                 AS integer) / 7), 1)             WHEN (SC.goalCreatedOn IS NOT NULL AND MSCB.month >= date(SC.goalCreatedOn, 'start of month')) AND (                 SC.goalType = 'NEED' AND                 SC.goalCadence = 2             ) THEN CASE             WHEN MSCB.month < date(SC.goalTargetDate, 'start of month') THEN SC.goalTargetAmount             WHEN MSCB.month = date(SC.goalTargetDate, 'start of month') THEN                 CAST((SC.goalTargetAmount + SC.goalTargetAmount * ( CAST (MAX(0, (CAST(                     julianday(date(date(MSCB.month, '+1 month'), 'weekday ' || COALESCE(strftime('%w', SC.goalTargetDate), 6))) -                     julianday(date(SC.goalTargetDate, 'weekday ' || COALESCE(strftime('%w', SC.goalTargetDate), 6)))                 AS integer) / 7)         - 0 - 1) AS REAL) / SC.goalCadenceFrequency)) AS integer)             ELSE CAST((SC.goalTargetAmount + SC.goalTargetAmount * ( CAST (MAX(0, (CAST(                     julianday(date(date(MSCB.month, '+1 month'), 'weekday ' || COALESCE(strftime('%w', SC.goalTargetDate), 6))) -                     julianday(date(date(MSCB.month, 'weekday ' || strftime('%w', SC.goalTargetDate)) , 'weekday ' || COALESCE(strftime('%w', SC.goalTargetDate), 6)))                 AS integer) / 7)         - ((CAST(                     julianday(date(MSCB.month, 'weekday ' || COALESCE(strftime('%w', SC.goalTargetDate), 6))) -                     julianday(date(SC.goalTargetDate, 'weekday ' || COALESCE(strftime('%w', SC.goalTargetDate), 6)))                 AS integer) / 7) % SC.goalCadenceFrequency) - 1) AS REAL) / SC.goalCadenceFrequency)) AS integer)         END             ELSE SC.goalTargetAmount         END"

        // Length of the goal's cadence in months.
        private val CADENCE_LENGTH_MONTHS = "CASE                 WHEN SC.goalCadence = 2 THEN 1                 WHEN SC.goalCadence = 1 THEN COALESCE(SC.goalCadenceFrequency, 1)                 WHEN SC.goalCadence = 13 AND COALESCE(SC.goalCadenceFrequency, 1) = 1 THEN 12                 WHEN SC.goalCadence = 13 AND COALESCE(SC.goalCadenceFrequency, 1) = 2 THEN 24                 WHEN SC.goalCadence = 14 THEN 24                 WHEN SC.goalCadence BETWEEN 3 AND 13 THEN SC.goalCadence - 1             ELSE 0 END"

        // First month of the current goal period.
        private val GOAL_PERIOD_START = "CASE                 WHEN MSCB.month <= date(SC.goalTargetDate, 'start of month') THEN date(SC.goalCreatedOn, 'start of month')                 ELSE (date(MSCB.month, '-' || (${CADENCE_LENGTH_MONTHS} - MSCB.goalExpectedCompletion) || ' months'))             END"

        // Amount already funded towards the goal in the current period.
        private val GOAL_FUNDED_AMOUNT = "CASE                 WHEN ${NEED_GOAL_CONDITION} THEN                     CASE                         WHEN SC.goalTargetDate IS NULL AND (SC.goalCadence = 2 OR SC.goalCadence = 1) THEN MSCB.budgeted                         WHEN (${GOAL_PERIOD_START} <= date('now', 'localtime', 'start of month')) THEN COALESCE(MSCB.goalOverallFunded,0)                         ELSE (COALESCE(MSCB.goalOverallFunded,0) - (SELECT MAX(0, balancePreviousMonth) FROM MonthlySubCategoryBudgets WHERE entityId = ('mcb/' || SUBSTR(${GOAL_PERIOD_START}, 1, 7) || SUBSTR(MSCB.entityId,12))))                     END                 ELSE MSCB.goalOverallFunded             END"

        // Remaining goal amount spread over the months left until completion.
        private val GOAL_AMOUNT_PER_MONTH = "((${MONTHLY_TARGET_AMOUNT} - (${GOAL_FUNDED_AMOUNT} - MSCB.budgeted)) / MSCB.goalExpectedCompletion)"

        // Goal target, rounded up to the next multiple of 10 for future NEED goals.
        private val GOAL_TARGET_EXPRESSION = "CASE                 WHEN ${NEED_GOAL_CONDITION} THEN ${GOAL_AMOUNT_PER_MONTH} + (10 - (COALESCE(NULLIF(${GOAL_AMOUNT_PER_MONTH} % 10, 0), 10)))                 ELSE MSCB.goalTarget             END"

        /**
         * Shortfall against the goal for the month. For a NEED goal in a future month it is the
         * rounded target minus what is already budgeted, never below zero. For example, an amount
         * per month of 437 rounds to 440. With 400 budgeted the shortfall is 40; with 500 budgeted
         * it is 0. All other goals use the stored goalUnderFunded value.
         */
        private val GOAL_UNDERFUNDED_EXPRESSION = "CASE                     WHEN ${NEED_GOAL_CONDITION} THEN MAX(0, ${GOAL_TARGET_EXPRESSION} - MSCB.budgeted)                     ELSE MSCB.goalUnderFunded                 END"

        /**
         * Returns one cursor over five UNIONed sections. ?1 is the budget version id, ?2 is the
         * month as its first-day string, and ?3 is the device kind.
         */
        private fun queryCategories(db: SQLiteDatabase, budgetVersionId: String, month: YearMonth): Cursor {
            // ?3 is always bound to "phone". The Uncategorized row is therefore named
            // 'Uncategorized', and the pinned sections are always eligible. The Uncategorized row
            // appears only with nonzero activity or a positive balance. A master category is
            // listed only if its has_sub_categories, isDebtPayment and is_hidden_section flags
            // pass the filter shown in the query.
            return db.rawQuery("""SELECT
  0 as is_mc,
  0 as has_sub_categories,
  0 as is_hidden_section,

  0 as in_pinned_section,
  0 as sc_pinned_index,

  0 as mc_id,
  '__uncategorized__' as sc_id,
  0 as mscb_id,

  CASE
    WHEN ?3 = 'tablet' THEN 'Uncategorized Transactions'
    ELSE 'Uncategorized'
  END as name,

  0 as budgeted,
  MSCB.cashOutflows + MSCB.creditOutflows as activity,
  MSCB.balance as balance,
  MSCB.goalTarget as goalTarget,
  MSCB.goalUnderFunded as goalUnderFunded,
  NULL as goalType,
  NULL as goalTargetDate,
  0 as isSnoozed,
  MSCB.upcomingTransactions as upcomingTransactions,
  ?2 as month,
  MSCB.cashOutflows as cashOutflows,
  MSCB.creditOutflows as creditOutflows,

  0 isDebtPayment,

  -2147483648 as seq_pinned,
  -2147483648 as seq_mc,
  -2147483648 as seq_sc

FROM
  MonthlySubCategoryBudgets MSCB

WHERE
  COALESCE(MSCB.subCategoryInternalName, '') = 'Category/__None__'
AND
  MSCB.budgetVersionId = ?1
AND
  MSCB.isTombstone = 0
AND
  MSCB.month = ?2
AND
  /* Only show the Uncategorized row if there was activity this month or there is a positive balance. Negative balances
     are accounted for in subsequent month's TBB, positive balances are not and the user must know that they have
     uncategorized transactions with a positive balance. */
  (activity != 0 OR MSCB.balance > 0)

/* END Uncategorized Transactions */

UNION

/* BEGIN Pinned Pseudo Master Category */

SELECT * FROM
(
  SELECT
    1 as is_mc,
    1 as has_sub_categories,
    0 as is_hidden_section,

    1 as in_pinned_section,
    0 as sc_pinned_index,

    0 as mc_id,
    0 as sc_id,
    0 as mscb_id,
    'Pinned' as name,

    0 as budgeted,
    0 as activity,
    0 as balance,
    0 as goalTarget,
    0 as goalUnderFunded,
    NULL as goalType,
    NULL as goalTargetDate,
    0 as isSnoozed,
    0 as upcomingTransactions,
    ?2 as month,
    0 as cashOutflows,
    0 as creditOutflows,
    0 as isDebtPayment,

    -2147483647 as seq_pinned,
    -2147483647 as seq_mc,
    -2147483647 as seq_sc

  FROM
    SubCategories SC

  INNER JOIN
    MasterCategories MC
  ON
    MC.entityId = SC.masterCategoryId
  INNER JOIN
    MonthlySubCategoryBudgets MSCB
  ON
    MSCB.subCategoryId = SC.entityId

  WHERE
    COALESCE(SC.pinnedIndex, 0) != 0
  AND
    SC.budgetVersionId = ?1
  AND
    MSCB.budgetVersionId = ?1
  AND
    SC.isTombstone = 0
  AND
    SC.isHidden = 0
  AND
    MC.isHidden = 0
  AND
    MSCB.isTombstone = 0
  AND
    COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
  AND
    COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Hidden__'
  AND
    MSCB.month = ?2
  AND -- Only include pinned categories on the phone
    (?3 = 'phone')

  LIMIT 1
)

/* END Pinned Pseudo Master Category */

UNION

/* BEGIN Pinned Categories */

SELECT
  0 as is_mc,
  0 as has_sub_categories,
  0 as is_hidden_section,

  1 as in_pinned_section,
  SC.pinnedIndex as sc_pinned_index,

  SC.masterCategoryId as mc_id,
  SC.entityId as sc_id,
  MSCB.entityId as mscb_id,
  SC.name as name,

  MSCB.budgeted as budgeted,
  MSCB.cashOutflows + MSCB.creditOutflows as activity,
  MSCB.balance as balance,
  ${GOAL_TARGET_EXPRESSION} as goalTarget,
  ${GOAL_UNDERFUNDED_EXPRESSION} as goalUnderFunded,
  SC.goalType as goalType,
  SC.goalTargetDate as goalTargetDate,
  goalSnoozedAt IS NOT NULL as isSnoozed,
  MSCB.upcomingTransactions as upcomingTransactions,
  ?2 as month,
  MSCB.cashOutflows as cashOutflows,
  MSCB.creditOutflows as creditOutflows,
  CASE WHEN COALESCE(SC.type, '') = 'DBT' THEN 1 ELSE 0 END as isDebtPayment,

  SC.pinnedIndex as seq_pinned,
  MSCB.masterCategorySortableIndex as seq_mc,
  SC.sortableIndex as seq_sc

FROM
  SubCategories SC

INNER JOIN
  MasterCategories MC
ON
  MC.entityId = SC.masterCategoryId
INNER JOIN
  MonthlySubCategoryBudgets MSCB
ON
  MSCB.subCategoryId = SC.entityId
WHERE
  COALESCE(SC.pinnedIndex, 0) != 0
AND
  SC.budgetVersionId = ?1
AND
  MSCB.budgetVersionId = ?1
AND
  SC.isTombstone = 0
AND
  SC.isHidden = 0
AND
  MC.isHidden = 0
AND
  MSCB.isTombstone = 0
AND
  COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
AND
  COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Hidden__'
AND
  MSCB.month = ?2
AND -- Only include pinned categories on the phone
  (?3 = 'phone')

/* END Pinned Categories */

UNION

/* BEGIN Master Categories */

SELECT
  1 as is_mc,
  CASE WHEN COALESCE(MC.internalName, '') = 'MasterCategory/__Hidden__'
    THEN
      /* If this is the hidden master category, return true if there are any hidden master or sub categories. */
      EXISTS(
        /* Look for any hidden master categories. */
        SELECT 1
        FROM
          MasterCategories HMC
        WHERE
          HMC.budgetVersionId = ?1
        AND
          HMC.isHidden = 1
        AND
          HMC.isTombstone = 0

        UNION

        /* Look for any hidden sub categories. */
        SELECT 1
        FROM
          SubCategories HSC
        INNER JOIN
          MasterCategories MC
        ON
          MC.entityId = HSC.masterCategoryId
        WHERE
          HSC.budgetVersionId = ?1
        AND
          HSC.isTombstone = 0
        AND
          (HSC.isHidden = 1 OR MC.isHidden = 1)

        LIMIT 1)
    ELSE
      /* If this is not the hidden master category, return true if there are any sub categories that are active & unhidden. */
      EXISTS(
        SELECT 1
        FROM
          SubCategories SC
        WHERE
          SC.budgetVersionId = ?1
        AND
          SC.masterCategoryId = MC.entityId
        AND
          SC.isTombstone = 0
        AND
          SC.isHidden = 0
        LIMIT 1)
  END as has_sub_categories,
  CASE WHEN COALESCE(MC.internalName, '') = 'MasterCategory/__Hidden__' THEN 1 ELSE 0 END as is_hidden_section,

  0 as in_pinned_section,
  0 as sc_pinned_index,

  MC.entityId as mc_id,
  0 as sc_id,
  0 as mscb_id,
  MC.name as name,

  COALESCE(SUM(MSCB.budgeted), 0) as budgeted,
  COALESCE(SUM(MSCB.cashOutflows) + SUM(creditOutflows), 0) as activity,
  COALESCE(SUM(MSCB.balance), 0) as balance,
  0 as goalTarget,
  0 as goalUnderFunded,
  NULL as goalType,
  NULL as goalTargetDate,
  0 as isSnoozed,
  COALESCE(SUM(MSCB.upcomingTransactions), 0) as upcomingTransactions,
  ?2 as month,
  COALESCE(SUM(MSCB.cashOutflows), 0) as cashOutflows,
  COALESCE(SUM(MSCB.creditOutflows), 0) as creditOutflows,
  CASE WHEN COALESCE(MC.internalName, '') = 'MasterCategory/__DebtPayment__' THEN 1 ELSE 0 END as isDebtPayment,

  2147483648 as seq_pinned,
  MC.sortableIndex as seq_mc,
  0 as seq_sc

FROM
  MasterCategories MC

LEFT JOIN
  MonthlySubCategoryBudgets MSCB
ON
  MSCB.budgetVersionId = ?1
AND
  MSCB.month = ?2
AND
  MSCB.masterCategoryId = MC.entityId
AND
  MSCB.isTombstone = 0
LEFT JOIN
  SubCategories SC
ON
  MSCB.subCategoryId = SC.entityId

WHERE
  MC.budgetVersionId = ?1
AND
  MC.isTombstone = 0
AND
  MC.isHidden = 0
AND
  COALESCE(MC.internalName, '') != 'MasterCategory/__Internal__'
AND
  (SC.isTombstone IS NULL OR SC.isTombstone = 0)
AND
  /* The following is a simplified version of:

           (isDebtPayment AND has_sub_categories)
        OR (is_hidden_section AND has_sub_categories)
        OR (NOT isDebtPayment AND NOT is_hidden_section).

    This will only include debt and hidden sections if they have sub categories. Otherwise, it includes
    everything else. */
  (
    has_sub_categories
  OR
    (NOT isDebtPayment AND NOT is_hidden_section)
  )

GROUP BY
  MC.entityId

/* END Master Categories */

UNION

/* BEGIN Sub Categories */

SELECT
  0 as is_mc,
  0 as has_sub_categories,
  0 as is_hidden_section,

  0 as in_pinned_section,
  SC.pinnedIndex as sc_pinned_index,

  SC.masterCategoryId as mc_id,
  SC.entityId as sc_id,
  MSCB.entityId as mscb_id,
  SC.name as name,

  MSCB.budgeted as budgeted,
  MSCB.cashOutflows + MSCB.creditOutflows as activity,
  MSCB.balance as balance,
  ${GOAL_TARGET_EXPRESSION} as goalTarget,
  ${GOAL_UNDERFUNDED_EXPRESSION} as goalUnderFunded,
  SC.goalType as goalType,
  SC.goalTargetDate as goalTargetDate,
  goalSnoozedAt IS NOT NULL as isSnoozed,
  MSCB.upcomingTransactions as upcomingTransactions,
  ?2 as month,
  MSCB.cashOutflows as cashOutflows,
  MSCB.creditOutflows as creditOutflows,
  CASE WHEN COALESCE(SC.type, '') = 'DBT' THEN 1 ELSE 0 END as isDebtPayment,

  2147483648 as seq_pinned,
  MSCB.masterCategorySortableIndex as seq_mc,
  SC.sortableIndex as seq_sc

FROM
  SubCategories SC

INNER JOIN
  MasterCategories MC
ON
  MC.entityId = SC.masterCategoryId
INNER JOIN
  MonthlySubCategoryBudgets MSCB
ON
  MSCB.subCategoryId = SC.entityId
WHERE
  SC.budgetVersionId = ?1
AND
  MSCB.budgetVersionId = ?1
AND
  SC.isTombstone = 0
AND
  SC.isHidden = 0
AND
  MC.isTombstone = 0
AND
  MC.isHidden = 0
AND
  MSCB.isTombstone = 0
AND
  COALESCE(MSCB.masterCategoryInternalName, '') != 'MasterCategory/__Internal__'
AND
  MSCB.month = ?2

/* END Sub Categories */

ORDER BY
  seq_pinned, seq_mc, is_mc DESC, seq_sc""",
                    arrayOf(
                            budgetVersionId,
                            month.firstDayOfMonthString(),
                            "phone"))
        }
    }

    /**
     * Immutable value for one category row: its display name, id, the string stored in color, and
     * its balance as a Long. Equality and hashing use all four fields, so two rows match only when
     * every field is equal.
     */
    class CategoryBalance(val name: String, val id: String, val color: String, val balance: Long) {
        /**
         * Field-by-field equality, the same check a data class would generate. Two balances with
         * the same id but different amounts are not equal.
         */
        override fun equals(other: Any?): Boolean {
            // The identity check short-circuits comparing an object with itself.
            if (this === other) return true
            // This also rejects null, since null is not a CategoryBalance.
            if (other !is CategoryBalance) return false

            if (name != other.name) return false
            if (id != other.id) return false
            if (color != other.color) return false
            if (balance != other.balance) return false

            return true
        }

        /**
         * Hashes the same four fields that equals compares, so equal objects always share a hash
         * code.
         */
        override fun hashCode(): Int {
            // Each step multiplies the running result by 31 and adds the next field's hash, so
            // field order affects the result.
            var result = name.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + color.hashCode()
            result = 31 * result + balance.hashCode()
            return result
        }

        /**
         * Prints every field with its name, for logging and debugging.
         */
        override fun toString(): String {
            return "CategoryBalance(name=$name, id=$id, color=$color, balance=$balance)"
        }
    }

    /**
     * Result of loadBalances. map holds the non-master rows keyed by id in query order, and
     * toBeBudgeted holds the balance read from BudgetReader.
     */
    class BudgetBalances(val map: Map<String, CategoryBalance>, val toBeBudgeted: Long) {
        companion object {
            /**
             * A fixed count of 8 on the companion. Nothing in this class reads it.
             */
            const val SIZE_LIMIT = 8
        }
    }
}
