/*
 * Loads the account list for one budget and builds an AccountList from it. Everything runs on
 * jsDispatcher: the V8 import manager is created first, then closed accounts are counted, the
 * attention count is fetched, and the main UNION query is run. Its cursor is handed to
 * AccountList.create along with a direct-import status source. The status source wraps the import
 * manager, so AccountList.create can look up per-account statuses later through fetchStatus.
 */
package ynab.overview.tabs.accounts

import android.os.Build
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.application.ApiLevel
import ynab.app.usecases.GetTxnsNeedingAttentionCountUseCase
import ynab.sharedlibrary.v8.DirectImportStatus
import ynab.sharedlibrary.v8.MobileDirectImportManager
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * Builds the account list for the active budget as one cursor of accounts and section headings.
 * Rows sort by section, heading first, then sortableIndex, name and entityId. Each heading uses
 * GROUP BY NULL, so an empty section gives no heading row at all. The notification permission row is
 * offered only on API level 33 and above.
 */
class LoadUserAccountsUseCase(
    private val activeBudgetId: String,
    private val jsDispatcher: CoroutineDispatcher,
    private val db: SQLiteDatabase,
    private val getTxnsNeedingAttentionCount: GetTxnsNeedingAttentionCountUseCase,
    private val sharedLibrary: V8SharedLibrary,
    private val platformInfo: ApiLevel,
) {
    /**
     * The whole body, database reads included, runs inside withContext(jsDispatcher). The accounts
     * cursor is closed by use as soon as AccountList.create returns. Any data the list needs from
     * the cursor must therefore be read during create.
     */
    suspend fun execute(): AccountList =
        withContext(jsDispatcher) {
            // awaitInitializedV8 suspends until the shared library is ready, so no status lookup
            // can happen before V8 exists. The manager is made once per execute call and captured
            // by diStatusChecker below.
            val importManager =
                MobileDirectImportManager.createInstance(sharedLibrary.awaitInitializedV8())
            // Both queries share this single-element array. The closed-account check uses one
            // plain ? placeholder, while the main query refers to it as ?1 in every branch.
            val bindArgs = arrayOf<Any>(activeBudgetId)
            // This query is separate from the main one because the main query never returns closed
            // rows: its ?3 stays NULL and defaults to 0. This result only decides showClosed. For
            // example, a budget with one closed, non-tombstoned account gives true even though
            // that account is absent from the list cursor.
            val hasAnyClosedAccounts = db.rawQuery(
                "SELECT * FROM Accounts WHERE budgetVersionId = ? AND isClosed = 1 AND isTombstone = 0 ORDER BY sortableIndex, accountName, entityId",
                bindArgs,
            ).use {
                // Only the row count matters, so the selected columns and ORDER BY do not change
                // the result. An empty result gives false.
                it.count > 0
            }
            // Fetched before the main query and passed to create unchanged as txnAttentionCount.
            val txnsNeedingAttentionCount = getTxnsNeedingAttentionCount.execute(activeBudgetId)
            // Each call to fetchStatus asks the import manager for the account's status by id. It
            // turns the returned string into a DirectImportStatus with valueOf, which looks the
            // value up by its exact name.
            val diStatusChecker = object : DirectImportStatusSource {
                // Example of what the main query returns: a budget with only an open on-budget
                // checking account, where clearedBalance is 100 and unclearedBalance is -20. The
                // rows come out in this order. First, the All Accounts heading (section 0).
                // Second, the All Accounts row with amount 80 (section 0, sortableIndex 1). Third,
                // the Budget heading with amount 80 (section 1). Last, the checking account row
                // (section 1). The Loan, Tracking and Closed headings are absent because they have
                // no matching accounts.
                override suspend fun fetchStatus(accountId: String): DirectImportStatus =
                    DirectImportStatus.valueOf(importManager.accountStatus(accountId))
            }
            // Only ?1 is bound here; ?2 and ?3 stay NULL and fall back to their COALESCE defaults.
            db.rawQuery(
                """SELECT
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
  entity_id""",
                bindArgs
            )
                .use { accountsCursor ->
                    AccountList.create(
                        cursor = accountsCursor,
                        showClosed = hasAnyClosedAccounts,
                        txnAttentionCount = txnsNeedingAttentionCount,
                        statusChecker = diStatusChecker,
                        showNotificationPermissionRequest = platformInfo.apiLevel >= Build.VERSION_CODES.TIRAMISU,
                    )
                }
        }
}
