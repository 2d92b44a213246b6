/*
 * Streams the budget's accounts, grouped into named sections, and re-reads them after each edit to
 * the active budget. Each edit event runs one SQL query on the database dispatcher. The query
 * returns rows sorted by section, with each section's header row before its accounts. buildGroups
 * walks those rows once: every header starts a new group, and each account row joins the current
 * group. The all-accounts rows are skipped. flushGroupWith closes a group and empties the shared
 * working list, so the next header can reuse it.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

import android.database.Cursor
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ynab.app.application.BudgetSwitcher
import ynab.app.util.getNonNullString
import ynab.app.util.getNullableString

/**
 * activeBudgetId is bound as ?1 in every SELECT, and it also selects which budget's edit events
 * re-run the query.
 */
class LoadAccountFilterListUseCase(
  private val activeBudgetId: String,
  private val budgetSwitcher: BudgetSwitcher,
  private val db: SQLiteDatabase,
  private val dbDispatcher: CoroutineDispatcher
) {
  /**
   * Each emission from budgetEditEvents re-runs the whole query, so a fresh group list follows
   * every edit. flowOn runs the map, and with it the query and cursor reading, on dbDispatcher.
   */
  fun execute(): Flow<List<AccountFilterGroup>> {
    return budgetSwitcher.budgetEditEvents(activeBudgetId)
      .map {
        // The query is a UNION of one header row per non-empty section plus one row per account.
        // The arguments bind ?1 to the budget id, ?2 to false and ?3 to true, which requery binds
        // as 0 and 1. As a result the two all-accounts SELECTs match nothing, and closed accounts
        // are included. A header's GROUP BY NULL aggregate gives no row when no account matches,
        // so empty sections have no header. The sections are 1 Budget, 2 Loan, 3 Tracking and 4
        // Closed. The CASE tests isClosed first, so a closed mortgage lands in 4, not 2.
        db.rawQuery(
            """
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
            """.trimIndent(),
            arrayOf<Any>(activeBudgetId, false, true)
        ).use { cursor -> readGroups(cursor) }
      }
      .flowOn(dbDispatcher)
  }

  /**
   * This runs inside use, so the cursor is closed once the groups are built or when an error is
   * thrown.
   */
  private fun readGroups(cursor: Cursor): List<AccountFilterGroup> {
    return cursor.buildGroups()
  }

  /**
   * This depends on the ORDER BY placing each header directly before its accounts. groupName is
   * the open group, or null before the first header. For example, the rows Budget, Checking,
   * Savings, Loan, Mortgage give two groups: Budget with Checking and Savings, then Loan with
   * Mortgage. An empty cursor returns an empty list.
   */
  private fun Cursor.buildGroups(): List<AccountFilterGroup> {
    val groups = mutableListOf<AccountFilterGroup>()
    var groupName: String? = null
    var accountsInGroup = mutableListOf<AccountFilterAccount>()

    if (moveToFirst()) {
      // Column indexes are looked up once, and only when at least one row exists.
      // getColumnIndexOrThrow throws if the query lacks a column.
      val amountIndex = getColumnIndexOrThrow("amount")
      val nameIndex = getColumnIndexOrThrow("name")
      val internalNameIndex = getColumnIndexOrThrow("internal_name")
      val isSectionIndex = getColumnIndexOrThrow("is_section_header")
      val idIndex = getColumnIndexOrThrow("entity_id")
      do {
        // In a do-while, continue jumps to the moveToNext condition, so this row is skipped
        // without ending the loop.
        if (getNullableString(internalNameIndex) == "all-accounts" ) {
          /* Exclude all-accounts row. */
          continue
        }

        val isSectionHeader = (getInt(isSectionIndex) != 0)
        if (isSectionHeader) {
          // A header closes the previous group before opening its own. At the first header
          // groupName is still null, so nothing is added.
          groupName.flushGroupWith(groups, accountsInGroup)

          groupName = getNonNullString(nameIndex)
        } else {
          val name = getString(nameIndex)
          val groupNameTmp = groupName
          // An account row that arrives before any header stops the load with an
          // IllegalStateException.
          if (groupNameTmp == null) {
            error("Account $name not in a group.")
          }

          accountsInGroup.add(
              AccountFilterAccount(
                  id = getNonNullString(idIndex),
                  name = name,
                  balance = getLong(amountIndex)
              )
          )
        }
      } while (moveToNext())
    }
    // The last group has no later header to close it, so it is flushed here. If no header was
    // seen, nothing is added.
    groupName.flushGroupWith(groups, accountsInGroup)
    return groups
  }

  /**
   * The receiver is the open group's name, and null means no group is open. accounts is the same
   * list object for every group. It is copied with toList before clear, so each stored group keeps
   * its own accounts instead of losing them when the list is emptied for the next group.
   */
  private fun String?.flushGroupWith(
    groups: MutableList<AccountFilterGroup>,
    accounts: MutableList<AccountFilterAccount>
  ) {
    val groupName = this
    if (groupName != null) {
      groups.add(AccountFilterGroup(
          name = groupName,
          accounts = accounts.toList()
      ))
      accounts.clear()
    }
  }
}
