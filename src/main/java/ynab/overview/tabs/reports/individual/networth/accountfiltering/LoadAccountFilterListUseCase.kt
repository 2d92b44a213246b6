/*
 * Builds the net worth account filter list from the Accounts table of the active budget.
 * loadAccountFilters runs one SQL query on the database dispatcher, whose rows come back ordered
 * by section with each section's header first. It passes the cursor to parseAccountRows together
 * with the excluded ids read from the filter store and a formatter obtained for this load.
 * parseAccountRows turns each row into a header or an account item, and marks an account selected
 * only when the store does not list it. The view model wraps the returned list in its selecting
 * state.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering

import android.database.Cursor
import app.currency.CurrencyFormatter
import io.requery.android.database.sqlite.SQLiteDatabase
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.util.getNonNullString
import ynab.app.util.getNullableString
import ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterItem.AccountItem
import ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterItem.SectionHeaderItem

class LoadAccountFilterListUseCase(
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
    private val activeBudgetId: String,
    private val accountFilterStore: AccountFilterStore2,
    private val amountFormatter: () -> CurrencyFormatter
) {
    /**
     * Walks the cursor once, starting from the first row, and an empty cursor returns an empty
     * list. An account row that arrives before any item has been added throws, so the query's
     * ordering must put a header ahead of the first account.
     */
    private fun parseAccountRows(
        cursor: Cursor,
        filteredAccounts: Set<String>,
        amountFormatter: CurrencyFormatter
    ): List<AccountFilterItem> {
        return mutableListOf<AccountFilterItem>().apply {
            if (cursor.moveToFirst()) {
                // Column indices are looked up once, and only when there is at least one row;
                // getColumnIndexOrThrow throws if the query no longer returns one of these
                // aliases.
                val amountCol = cursor.getColumnIndexOrThrow("amount")
                val nameCol = cursor.getColumnIndexOrThrow("name")
                val internalNameCol = cursor.getColumnIndexOrThrow("internal_name")
                val sectionHeaderCol = cursor.getColumnIndexOrThrow("is_section_header")
                val entityIdCol = cursor.getColumnIndexOrThrow("entity_id")

                do {
                    val internalName = cursor.getNullableString(internalNameCol)
                    // Both section-0 rows carry this internal name, and the total row has
                    // is_section_header 0. Without this skip, a returned total row would reach the
                    // empty-list check below and throw. In Kotlin a continue inside do-while jumps
                    // to the condition, so moveToNext still advances the cursor.
                    if (internalName == "all-accounts") {
                        // skip the all-accounts rows
                        continue
                    }

                    // The query emits 1 or 0 in this column, so any non-zero value counts as a
                    // header.
                    val isHeader = cursor.getInt(sectionHeaderCol) != 0
                    if (isHeader) {
                        // Headers have no entity id, so each one gets a new random id on every
                        // load, and the same section has a different id after each refresh.
                        val sectionId = UUID.randomUUID().toString()
                        // Only the name is read from a header row; its summed amount column is
                        // ignored.
                        val name = cursor.getNonNullString(nameCol)
                        add(SectionHeaderItem(id = sectionId, name = name))
                    } else if (isNotEmpty()) {
                        val entityId = cursor.getNonNullString(entityIdCol)
                        // The store lists excluded ids, so membership means unselected. For
                        // example, with filteredAccounts {"a"}, account a gets isSelected false
                        // and account b gets true. The balance is the row's cleared plus uncleared
                        // sum, formatted with this load's formatter.
                        add(AccountItem(
                            id = entityId,
                            name = cursor.getString(nameCol),
                            balance = amountFormatter.formatUnscaled(cursor.getLong(amountCol)),
                            isSelected = !filteredAccounts.contains(entityId)
                        ))
                    } else {
                        throw IllegalStateException("Account not in a section")
                    }
                } while (cursor.moveToNext())
            }
        }
    }

    /**
     * The query and the parsing both run inside withContext(dbDispatcher), not in the caller's
     * context. The store is read and the formatter is obtained once per call, at query time.
     */
    suspend fun loadAccountFilters(): List<AccountFilterItem> {
        return withContext(dbDispatcher) {
            // UNION combines seven SELECTs: two section-0 all-accounts rows, four headers numbered
            // 1 to 4 (Budget, Loan, Tracking, Closed) and one row per account. Each header SELECT
            // aggregates with GROUP BY NULL, so when no account matches it yields no row and an
            // empty section gets no header. Loan and Tracking split open off-budget accounts by
            // the listed debt types. The account CASE checks isClosed first, so a closed on-budget
            // account lands in section 4. Ordering by section and then is_section_header DESC puts
            // each header before its accounts, which then sort by sortableIndex, name and
            // entity_id.
            val sql = """
                SELECT
                  'All Accounts' AS name,
                  'all-accounts' AS internal_name,
                  NULL AS entity_id,
                  0 AS onBudget,
                  0 AS amount,
                  0 AS has_unapproved_transactions,
                  1 AS is_section_header,
                  0 AS sortableIndex,
                  0 AS section,
                  'section' AS account_type
                FROM
                  Accounts
                WHERE
                  budgetVersionId = ?1
                AND
                  isTombstone = 0
                AND
                  /* Only exclude all accounts row when asked to. */
                  COALESCE(CAST(?2 AS INTEGER), 1) == 1
                AND
                  /* Only include isClosed accounts when asked to. */
                  (COALESCE(CAST(?3 AS INTEGER), 0) == 1 OR isClosed = 0)
                GROUP BY
                  NULL

                UNION

                /* all accounts row */
                SELECT
                  'All Accounts' AS name,
                  'all-accounts' AS internal_name,
                  NULL AS entity_id,
                  0 AS onBudget,
                  SUM(clearedBalance) + SUM(unclearedBalance) AS amount,
                  0 AS has_unapproved_transactions,
                  0 AS is_section_header,
                  1 AS sortableIndex,
                  0 AS section,
                  'section' AS account_type
                FROM
                  Accounts
                WHERE
                  budgetVersionId = ?1
                AND
                  isTombstone = 0
                AND
                  /* Only exclude all accounts row when asked to. */
                  COALESCE(CAST(?2 AS INTEGER), 1) == 1
                AND
                  /* Only include isClosed accounts when asked to. */
                  (COALESCE(CAST(?3 AS INTEGER), 0) == 1 OR isClosed = 0)
                GROUP BY
                  NULL

                UNION

                /* BEGIN: on-budget section heading */
                SELECT
                  'Budget' AS name,
                  'on-budget' AS internal_name,
                  NULL AS entity_id,
                  onBudget,
                  SUM(clearedBalance) + SUM(unclearedBalance) AS amount,
                  0 AS has_unapproved_transactions,
                  1 AS is_section_header,
                  NULL AS sortableIndex,
                  1 AS section,
                  'section' AS account_type

                FROM
                  Accounts
                WHERE
                  budgetVersionId = ?1
                AND
                  isTombstone = 0
                AND
                  onBudget = 1
                AND
                  isClosed = 0
                GROUP BY
                  NULL
                /* END: on-budget section heading */

                UNION

                /* BEGIN: Loan section heading */
                SELECT
                  'Loan' AS name,
                  'off-budget' AS internal_name,
                  NULL AS entity_id,
                  onBudget,
                  SUM(clearedBalance) + SUM(unclearedBalance) AS amount,
                  0 AS has_unapproved_transactions,
                  1 AS is_section_header,
                  NULL AS sortableIndex,
                  2 AS section,
                  'section' AS account_type

                FROM
                  Accounts
                WHERE
                  budgetVersionId = ?1
                AND
                  isTombstone = 0
                AND
                  onBudget = 0
                AND
                  isClosed = 0
                AND
                  accountType IN('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt')

                GROUP BY
                  NULL
                /* END: Loan section heading */

                UNION

                /* BEGIN: off-budget section heading */
                SELECT
                  'Tracking' AS name,
                  'off-budget' AS internal_name,
                  NULL AS entity_id,
                  onBudget,
                  SUM(clearedBalance) + SUM(unclearedBalance) AS amount,
                  0 AS has_unapproved_transactions,
                  1 AS is_section_header,
                  NULL AS sortableIndex,
                  3 AS section,
                  'section' AS account_type

                FROM
                  Accounts
                WHERE
                  budgetVersionId = ?1
                AND
                  isTombstone = 0
                AND
                  onBudget = 0
                AND
                  isClosed = 0
                AND
                  accountType NOT IN('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt')
                GROUP BY
                  NULL
                /* END: off-budget section heading */

                UNION

                /* BEGIN: closed accounts section heading */
                SELECT
                  'Closed' AS name,
                  'closed' AS internal_name,
                  NULL AS entity_id,
                  0 AS onBudget,
                  SUM(clearedBalance) + SUM(unclearedBalance) AS amount,
                  0 AS has_unapproved_transactions,
                  1 AS is_section_header,
                  NULL AS sortableIndex,
                  4 AS section,
                  'section' AS account_type

                FROM
                  Accounts
                WHERE
                  budgetVersionId = ?1
                AND
                  isTombstone = 0
                AND
                  isClosed = 1
                AND
                  /* Only include closed accounts when asked to. */
                  COALESCE(CAST(?3 AS INTEGER), 0) == 1
                GROUP BY
                  NULL
                /* END: closed accounts section heading */

                UNION

                /* BEGIN: accounts */
                SELECT
                  accountName AS name,
                  CASE WHEN onBudget = 1
                    THEN 'on-budget'
                    ELSE 'off-budget'
                  END AS internal_name,
                  entityId AS entity_id,
                  onBudget,
                  (clearedBalance + unclearedBalance) AS amount,
                  CASE WHEN infoCount > 0
                    THEN 1
                    ELSE 0
                  END as has_unapproved_transactions,

                  0 AS is_section_header,
                  sortableIndex,
                  CASE
                    WHEN isClosed = 1 THEN 4
                    WHEN onBudget = 1 THEN 1
                    WHEN accountType IN('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt') THEN 2
                    ELSE 3
                  END AS section,
                  A.accountType AS account_type

                FROM
                  Accounts A
                WHERE
                  budgetVersionId = ?1
                AND
                  isTombstone = 0
                AND
                  /* Only include isClosed accounts when asked to. */
                  (COALESCE(CAST(?3 AS INTEGER), 0) == 1 OR isClosed = 0)
                /* END: accounts */

                ORDER BY
                  section,
                  is_section_header DESC,
                  sortableIndex,
                  name,
                  entity_id
            """.trimIndent()

            // ?1 binds the budget id, while ?2 and ?3 receive false and true. The two all-accounts
            // rows appear only when ?2 is 1 or null, and closed accounts and the Closed header
            // appear only when ?3 is 1. Any all-accounts row that does come back is dropped by
            // parseAccountRows. use closes the cursor after parsing, also when parsing throws.
            db.rawQuery(
                sql,
                arrayOf(activeBudgetId, false, true)
            ).use { cursor ->
                parseAccountRows(cursor, accountFilterStore.getFilteredAccounts(), amountFormatter.invoke())
            }
        }
    }
}
