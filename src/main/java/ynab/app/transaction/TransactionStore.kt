/*
 * Builds TransactionBuilder objects for a transaction editor from a SQLite budget database, either
 * by loading a stored or scheduled transaction or by composing defaults for a new one. A new
 * transaction comes from one compound query whose branches each yield at most one candidate row
 * tagged with a sortable priority string; the lowest priority wins, so a payee's latest
 * transaction beats a payee with no history, which beats a category, an account and then the plain
 * fallbacks. Once a loaded or new builder carries the split category, addSplits attaches its split
 * rows, read from both SubTransactions and ScheduledSubTransactions under one id. A shared
 * CursorMapper turns each cursor row into a TransactionBuilder or Split, and the queries filter
 * rows by budget version through their first parameter, ?1. buildTransaction,
 * newTransactionForPayee and dumpRawTransaction are the public entry points, and only
 * dumpRawTransaction moves its work onto the io dispatcher.
 */
package ynab.app.transaction

import android.database.DatabaseUtils
import app.currency.AmountConverter
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.flags.flagForId
import ynab.app.flags.isKnownRawValue
import ynab.sharedlibrary.CursorMapper
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.sharedlibrary.v8.Flag

/**
 * Holds the budget version id that every public path queries against, the database it reads
 * through rawQuery and never writes to, and the dispatcher that only dumpRawTransaction uses.
 * Every method but dumpRawTransaction blocks on the calling thread, so callers choose where those
 * queries run.
 */
internal class TransactionStore(
        private val activeBudgetId: String,
        private val db: SQLiteDatabase,
        private val io: CoroutineDispatcher
) {
    /**
     * One mapper instance serves every query in the store, both for whole builders and for single
     * split rows.
     */
    private val cursorMapper = CursorMapper()

    /**
     * Runs the query and maps only the first row, so a query that returns several rows still
     * yields one builder; an empty result gives null. Its only caller is
     * loadDefaultTransactionForPayee.
     */
    private fun queryTransaction(query: String, vararg selectionArgs: String): TransactionBuilder? {
        // use closes the cursor when the block ends, whether it returns a value or throws.
        return db.rawQuery(query, selectionArgs).use {
            // moveToFirst returns false on an empty cursor, which is how the no-row case is
            // detected.
            if (it.moveToFirst()) {
                // Later rows, if any, are never read; the query's own ORDER BY ... LIMIT 1 decides
                // which row comes first.
                cursorMapper.mapCursorTo(it, TransactionBuilder::class.java)
            } else {
                // Null tells the caller no prototype exists, and createNewTransaction then clears
                // the split category.
                null
            }
        }
    }


    /**
     * Creates a transaction builder for the given payee from existing data in the database.
     *
     * Effectively performs a single select statement using unions for all possibilities and
     * takes the row with the lowest priority value. Transactions used as prototypes must not be
     * tombstones.
     */
    private fun loadDefaultTransactionForPayee(
            budgetVersionId: String,
            payeeId: String
    ): TransactionBuilder? {
        // Same ranked query as createNewTransaction, but ?3 and ?4 are bound to empty strings. The
        // category and account branches (02, 03, 04) need ?3 or ?4 to be non-empty, so they drop
        // out, and the CASE arms in 00 and 01 take their nothing-specified side. What remains is
        // 00, 01, 05, 06 and 99. With a payee that has an eligible transaction, row 00 wins and
        // its splitsPrototypeTransactionId is that transaction's entityId, which is what
        // createNewTransaction needs to copy splits. If payeeId were empty, 00 and 01 would drop
        // out as well.
        return queryTransaction(
                """
SELECT *,
CASE WHEN categoryInternalName='Category/__ImmediateIncome__' THEN 0 ELSE 1 END AS isOutflow
FROM
(

/**************************************************
    Payee Specified - Transaction Available
***************************************************/

SELECT * FROM
(
SELECT
  '00_payee_specified_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  T.payeeId AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

/* If category specified use it, otherwise use category info from transaction */

  CASE WHEN ?4 = ''
    THEN T.entityId
    ELSE NULL
  END AS splitsPrototypeTransactionId,

  CASE WHEN ?4 = ''
    THEN T.subCategoryId
    ELSE (SELECT entityId FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryId,

  CASE WHEN ?4 = ''
    THEN C.name
    ELSE (SELECT name FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryName,

  CASE WHEN ?4 = ''
    THEN C.internalName
    ELSE (SELECT internalName FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryInternalName,

/* If account specified use it, otherwise use account info from transaction */

  CASE WHEN ?3 = ''
    THEN T.accountId
    ELSE ?3
  END AS accountId,

  CASE WHEN ?3 = ''
    THEN A.accountType
    ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3)
  END AS accountType,

  CASE WHEN ?3 = ''
    THEN A.accountName
    ELSE (SELECT accountName FROM Accounts WHERE entityId = ?3)
  END AS accountName,

  CASE WHEN ?3 = ''
    THEN A.onBudget
    ELSE (SELECT onBudget FROM Accounts WHERE entityId = ?3)
  END AS accountOnBudget,

  NULL AS transferTransactionId,
  TA.entityId AS transferAccountId,
  TA.accountName AS transferAccountName,
  coalesce(TA.onBudget, 0) AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN
    (CASE WHEN ?3 = '' THEN A.accountType ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3) END)
      = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  CASE WHEN ?3 != '' THEN 1 ELSE 0 END AS userExplicitlySetAccount,
  CASE WHEN ?4 != '' THEN 1 ELSE 0 END AS userExplicitlySetCategory,
  1 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Transactions T

INNER JOIN /* Requires valid account */
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN /* Okay to not have a transfer account */
  Accounts TA
ON
  T.transferAccountId = TA.entityId

LEFT JOIN /* Okay to not have a sub category */
  SubCategories C
ON
  T.subCategoryId = C.entityId

LEFT JOIN /* Okay to not have a master category */
  MasterCategories M
ON
  C.masterCategoryId = M.entityId

INNER JOIN /* Requires a valid payee */
  Payees P
ON
  T.payeeId = P.entityId

WHERE
  ?2 != ''
AND
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  T.payeeId = ?2
AND
  T.transferSubTransactionId IS NULL
AND
  T.dateEnteredFromSchedule IS NULL
AND
  (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0
AND
  (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  (TA.isClosed = 0 OR TA.isClosed IS NULL)
AND
  (?3 = '' OR TA.entityId != ?3 OR TA.entityId IS NULL) /* Avoid transfer to/from same account */
AND
  (C.budgetVersionId IS NULL OR C.budgetVersionId = ?1) /* Transfers, for example many not have a category */
AND
  (C.isTombstone IS NULL OR C.isTombstone = 0) /* May not have a category */
AND
  (C.isHidden IS NULL OR C.isHidden = 0) /* May not have a category */
AND
  (M.budgetVersionId IS NULL OR M.budgetVersionId = ?1) /* May not have a category */
AND
  (M.isTombstone = 0 IS NULL OR M.isTombstone = 0) /* May not have a category */
AND
  (M.isHidden IS NULL OR M.isHidden = 0) /* May not have a category */
AND
  P.budgetVersionId = ?1
AND
  P.isTombstone = 0

ORDER BY
  T.date DESC,
  T.entityId

LIMIT 1
)


UNION ALL


/**************************************************
     Payee Specified - w/o Available Transaction
***************************************************/

/* Default account first account in sequence. */
SELECT * FROM
(
SELECT
  '01_payee_specified_no_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  ?2 AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  CASE WHEN ?4 = ''
    THEN NULL
    ELSE (SELECT entityId FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryId,

  CASE WHEN ?4 = ''
    THEN NULL
    ELSE (SELECT name FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryName,

  CASE WHEN ?4 = ''
    THEN NULL
    ELSE (SELECT internalName FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryInternalName,

  /* If account specified use it, otherwise use account info from transaction */

  CASE WHEN ?3 = ''
    THEN A.entityId
    ELSE ?3
  END AS accountId,

  CASE WHEN ?3 = ''
    THEN A.accountType
    ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3)
  END AS accountType,

  CASE WHEN ?3 = ''
    THEN A.accountName
    ELSE (SELECT accountName FROM Accounts WHERE entityId = ?3)
  END AS accountName,

  CASE WHEN ?3 = ''
    THEN A.onBudget
    ELSE (SELECT onBudget FROM Accounts WHERE entityId = ?3)
  END AS accountOnBudget,

  NULL AS transferTransactionId,
  TA.entityId AS transferAccountId,
  TA.accountName AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN
    (CASE WHEN ?3 = '' THEN A.accountType ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3) END)
      = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  CASE WHEN ?3 != '' THEN 1 ELSE 0 END AS userExplicitlySetAccount,
  CASE WHEN ?4 != '' THEN 1 ELSE 0 END AS userExplicitlySetCategory,
  1 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A
LEFT JOIN
  Payees P
ON
  ?2 = P.entityId
LEFT JOIN
  Accounts TA
ON
  P.accountId = TA.entityId
WHERE
  ?2 != ''
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0
AND
  (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  (TA.isClosed = 0 OR TA.isClosed IS NULL)
AND
  (?3 = '' OR TA.entityId != ?3 OR TA.entityId IS NULL) /* Avoid transfer to/from same account */

ORDER BY
  A.onBudget DESC,
  A.sortableIndex

LIMIT 1
)


UNION ALL


/**************************************************
    Category Specified - Transaction Available
***************************************************/

/* Default account to the most recent transaction for this category. */
SELECT * FROM
(
SELECT
  '02_category_specified_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  C.entityId AS categoryId,
  C.name AS categoryName,
  C.internalName AS categoryInternalName,

  T.accountId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  TA.entityId AS transferAccountId,
  TA.accountName AS transferAccountName,
  coalesce(TA.onBudget, 0) AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  1 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Transactions T

 INNER JOIN /* Requires valid account */
  Accounts A
 ON
  T.accountId = A.entityId

 LEFT JOIN /* Okay to not have a transfer account */
  Accounts TA
 ON
  T.transferAccountId = TA.entityId

INNER JOIN /* Requires a valid sub category */
  SubCategories C
ON
  T.subCategoryId = C.entityId

INNER JOIN /* Requires a valid master category */
  MasterCategories M
ON
  C.masterCategoryId = M.entityId

WHERE
  ?4 != ''
AND
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  T.subCategoryId = ?4
AND
  T.transferSubTransactionId IS NULL
AND
  T.dateEnteredFromSchedule IS NULL
AND
  (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0
AND
  (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  (TA.isClosed = 0 OR TA.isClosed IS NULL)
AND
  C.isTombstone = 0
AND
  C.isHidden = 0

ORDER BY
  T.date DESC,
  T.entityId

LIMIT 1
)


UNION ALL


/**************************************************
    Category Specified - w/o Available Transaction
**************************************************/

/* Default account first account in sequence. */
SELECT * FROM
(
SELECT
  '03_category_specified_no_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  (SELECT entityId FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0) AS categoryId,
  (SELECT name FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0) AS categoryName,
  (SELECT internalName FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0) AS categoryInternalName,

  A.entityId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  1 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A

WHERE
  ?4 != ''
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0

ORDER BY
  A.onBudget DESC,
  A.sortableIndex

LIMIT 1
)


UNION ALL


/**************************************************
                Account Specified
***************************************************/

/* Default to account specified */
SELECT
  '04_account_specified' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  A.entityId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  1 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A

WHERE
  ?3 != ''
AND
  A.budgetVersionId = ?1
AND
  A.entityId = ?3


UNION ALL


/**************************************************
           Default Account by Transaction
***************************************************/

/* Default account to the most recent transaction. */
SELECT * FROM
(
SELECT
  '05_nothing_specified_transactions_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  T.accountId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Transactions T

INNER JOIN /* Requires valid account */
  Accounts A
ON
  T.accountId = A.entityId

WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  T.transferSubTransactionId IS NULL
AND
  T.dateEnteredFromSchedule IS NULL
AND
  (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0

ORDER BY
  T.date DESC,
  T.entityId

LIMIT 1
)


UNION ALL


/**************************************************
         Default Account w/o Transactions
***************************************************/

/* Default account first account in sequence. */
SELECT * FROM
(
SELECT
  '06_nothing_specified_no_transactions_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  A.entityId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A

WHERE
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0

ORDER BY
  A.onBudget DESC,
  A.sortableIndex

LIMIT 1
)


UNION ALL


/**************************************************
            Fallback - No Accounts
***************************************************/

SELECT
  '99_nothing_specified_no_transactions_available_no_accounts_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  NULL AS accountId,
  NULL AS accountType,
  NULL AS accountName,
  0 AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  'Uncleared' AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

 /**************************************************
    Final Ordering for All Rows Based on Priority
 ***************************************************/

 ORDER BY
   priority

 LIMIT 1
 )
""".trimIndent(),
                budgetVersionId,
                payeeId,
                "",
                "")
    }

    /**
     * Used to add splits to transaction builder. Supports both new and existing transactions.
     *
     * For a new transaction the split ids, amounts, transfer transaction ids and memos are reset
     * and the outflow direction is taken from the transaction.
     */
    private fun addSplits(
            transactionBuilder: TransactionBuilder,
            budgetVersionId: String,
            transactionId: String,
            isNewTransaction: Boolean
    ) {
        // Two halves joined by UNION ALL: the first matches ?2 against
        // SubTransactions.transactionId, the second against
        // ScheduledSubTransactions.scheduledTransactionId, so one id serves stored and scheduled
        // parents alike. Tombstoned split rows are excluded, while LEFT JOINs leave category,
        // transfer account and payee names NULL when the referenced row is missing. isOutflow is 1
        // for amount <= 0, so -25000 and 0 are both outflows and 500 is an inflow. The scheduled
        // half always yields a NULL transferTransactionId. The final ORDER BY covers the whole
        // compound: sortableIndex NULL, 0 and 1 sort as 0, 0, 1, and ties fall back to the split's
        // id.
        val cursor = db.rawQuery(
                """
SELECT
  S.entityId AS transactionId,

  S.amount AS amount,
  CASE WHEN S.amount <= 0 THEN 1 ELSE 0 END AS isOutflow,

  S.subCategoryId AS categoryId,
  C.name AS categoryName,
  C.internalName AS categoryInternalName,

  S.transferTransactionId AS transferTransactionId,
  S.transferAccountId AS transferAccountId,
  A.accountName AS transferAccountName,
  coalesce(A.onBudget, 0) AS transferAccountOnBudget,

  S.payeeId AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  S.memo AS memo,

  COALESCE(S.sortableIndex, 0) AS sortableIndex

FROM
  SubTransactions S

LEFT JOIN
  SubCategories C
ON
  S.subCategoryId = C.entityId

LEFT JOIN
  Accounts A
ON
  S.transferAccountId = A.entityId

LEFT JOIN
  Payees P
ON
 S.payeeId = P.entityId

WHERE
  S.budgetVersionId = ?1

AND
  S.transactionId = ?2

AND
  S.isTombstone = 0


UNION ALL


/*********************************
     ScheduledSubTransactions
**********************************/


SELECT
  S.entityId AS transactionId,

  S.amount AS amount,
  CASE WHEN S.amount <= 0 THEN 1 ELSE 0 END AS isOutflow,

  S.subCategoryId AS categoryId,
  C.name AS categoryName,
  C.internalName AS categoryInternalName,

  NULL AS transferTransactionId,
  S.transferAccountId AS transferAccountId,
  A.accountName AS transferAccountName,
  coalesce(A.onBudget, 0) AS transferAccountOnBudget,

  S.payeeId AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  S.memo AS memo,

  COALESCE(S.sortableIndex, 0) AS sortableIndex

FROM
  ScheduledSubTransactions S

LEFT JOIN
  SubCategories C
ON
  S.subCategoryId = C.entityId

LEFT JOIN
  Accounts A
ON
  S.transferAccountId = A.entityId

LEFT JOIN
  Payees P
ON
 S.payeeId = P.entityId

WHERE
  S.budgetVersionId = ?1

AND
  S.scheduledTransactionId = ?2

AND
  S.isTombstone = 0


ORDER BY
  sortableIndex,
  transactionId
""".trimIndent(), arrayOf(budgetVersionId, transactionId))

        // use closes the cursor after the loop, also when mapping or addSplit throws partway
        // through.
        cursor.use {
            // The cursor starts before the first row, so moveToNext visits every row in query
            // order; an empty result adds no splits and leaves the builder unchanged.
            while (it.moveToNext()) {
                // Each row becomes a fresh Split with the column values of that row, including the
                // derived isOutflow.
                val split = cursorMapper.mapCursorTo(it, Split::class.java)
                // True when a prototype's splits are being copied into a new transaction; only the
                // category, payee and transfer account of each split carry over then.
                if (isNewTransaction) {
                    // Without an id the split no longer points at the prototype's SubTransactions
                    // or ScheduledSubTransactions row.
                    split.transactionId = null
                    // The copied split starts from zero rather than from the prototype's amount,
                    // for example -25000 becomes 0.
                    split.amount = 0L
                    // All copied splits take the parent's direction instead of the direction
                    // derived from the prototype amount. In createNewTransaction that is the
                    // query's isOutflow: 0 for the immediate income category, otherwise 1.
                    split.isOutflow = transactionBuilder.isOutflow
                    // A copied split must not keep the prototype's link to a transfer counterpart,
                    // so both the transfer transaction id and the memo are cleared.
                    split.transferTransactionId = null
                    split.memo = null
                }
                // Splits are added in cursor order, so the builder's split order follows
                // sortableIndex and then id.
                transactionBuilder.addSplit(split)

                // Verbose log line per split, with the amount rendered by the displayAmount
                // extension at the end of the file.
                Timber.v("Split: ${split.categoryName}, ${split.displayAmount()}")
            }
        }
    }

    /**
     * Same contract as queryTransaction: maps the first row or returns null. The early return
     * inside use still closes the cursor, because use closes it in a finally block.
     */
    private fun queryTransactionOrNull(query: String, vararg selectionArgs: String): TransactionBuilder? {
        db.rawQuery(query, selectionArgs).use {
            // If the cursor is empty the use block completes normally and control falls through to
            // the null return below.
            if (it.moveToFirst()) {
                return cursorMapper.mapCursorTo(it, TransactionBuilder::class.java)
            }
        }
        // Reached only when the query produced no row.
        return null
    }

    /**
     * Loads an existing transaction or scheduled transaction into a builder and throws
     * IllegalArgumentException naming the id when neither branch matches. For the scheduled branch
     * the id is first resolved: "abc_fabricatedOtherSideOfScheduledTransfer" has the suffix at
     * instr position 4, so substr(?2, 1, 3) gives "abc"; an id ending in
     * "_fabricatedOtherSideOfScheduledSubTransfer" is stripped the same way to a scheduled
     * sub-transaction id, whose scheduledTransactionId is then used. Any other id is used as is.
     * The resolved id is also returned as splitsPrototypeTransactionId for later split loading.
     */
    private fun loadTransaction(transactionBuilderId: String): TransactionBuilder {
        // Both branches return enableSave 0 and enableDelete 1, and isOutflow is 1 for amount <=
        // 0. The Transactions branch flags pending and imported-pending sources, joins the matched
        // transaction with its payee and category only when those rows are not tombstoned, and
        // marks a row as a split transfer counterpart when transferSubTransactionId is set, taking
        // the parent from SubTransactions. Its category counts as user-set unless the row is
        // unaccepted and Imported. The scheduled branch dates itself by the next upcoming
        // instance: with at least 12 characters it skips the first character, reads the next ten
        // as a date at midnight and multiplies the seconds by 1000, otherwise it falls back to
        // S.date.
        val transactionBuilder = queryTransactionOrNull(
                """
SELECT
  ?1 AS budgetVersionId,

  0 AS enableSave,
  1 AS enableDelete,

  T.entityId AS transactionId,

  T.date AS date,
  NULL AS frequency,
  0 AS isScheduledTransaction,
  CASE WHEN T.source = 'Pending' THEN 1 ELSE 0 END AS isPendingTransaction,
  CASE WHEN T.source = 'ImportedPending' THEN 1 ELSE 0 END as isImportedPendingTransaction,
  T.accepted AS isAccepted,

  T.amount AS amount,
  CASE WHEN T.amount <= 0 THEN 1 ELSE 0 END AS isOutflow,

  T.payeeId AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  T.importedPayee as importedPayee,
  T.originalImportedPayee as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  ?2 AS splitsPrototypeTransactionId,
  T.subCategoryId AS categoryId,
  C.name AS categoryName,
  C.internalName AS categoryInternalName,

  T.accountId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  T.transferTransactionId AS transferTransactionId,
  T.transferAccountId AS transferAccountId,
  TA.accountName AS transferAccountName,
  coalesce(TA.onBudget, 0) AS transferAccountOnBudget,

  T.memo AS memo,
  T.checkNumber AS checkNumber,

  T.cleared AS cleared,

  T.flag AS flag,

  T.matchedTransactionId AS matchedTransactionId,
  MP.name AS matchedPayeeName,
  MSC.name AS matchedCategoryName,
  MT.amount AS matchedAmount,
  MT.date AS matchedDate,
  MT.memo AS matchedMemo,
  MT.cleared AS matchedCleared,
  CASE WHEN MT.source = 'matched_pending' THEN 1 ELSE 0 END AS matchedPending,

  T.transferSubTransactionId IS NOT NULL AS isSplitTransferCounterpart,
  ST.transactionId AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  1 AS userExplicitlySetAccount,
  CASE WHEN T.accepted == 0 AND T.source == 'Imported'
    THEN 0 ELSE 1 END AS userExplicitlySetCategory,
  1 AS userExplicitlySetPayeeOrTransfer,
  1 AS userExplicitlySetIsOutflow,
  1 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Transactions T

LEFT JOIN
  Payees P
ON
  T.payeeId = P.entityId

LEFT JOIN
  SubCategories C
ON
  T.subCategoryId = C.entityId

LEFT JOIN
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN
  Accounts TA
ON
  T.transferAccountId = TA.entityID

LEFT JOIN
  SubTransactions ST
ON
  T.transferSubTransactionId = ST.entityID

LEFT JOIN
  Transactions MT
ON
  MT.entityId = T.matchedTransactionId
AND
  MT.isTombstone = 0

LEFT JOIN
  Payees MP
ON
  MP.entityId = MT.payeeId
AND
  MP.isTombstone = 0

LEFT JOIN
  SubCategories MSC
ON
  MSC.entityId = MT.subCategoryId
AND
  MSC.isTombstone = 0

WHERE
  T.budgetVersionId = ?1

AND
  T.isTombstone = 0

AND
  T.entityId = ?2


UNION ALL


/*********************************
     Scheduled Transaction
**********************************/

SELECT
  ?1 AS budgetVersionId,

  0 AS enableSave,
  1 AS enableDelete,

  S.entityId AS transactionId,

  /* Use the first upcoming instance as the date for scheduled transaction edit */
  CASE
    WHEN
      length(S.upcomingInstances) >= 12
    THEN
      strftime('%s', substr(S.upcomingInstances, 2, 10) || ' 00:00:00') * 1000
    ELSE
      S.date /* Fallback in unexpected case we've run out of upcoming instances */
    END AS date,

  S.frequency AS frequency,
  1 AS isScheduledTransaction,
  0 AS isPendingTransaction,
  0 as isImportedPendingTransaction,
  1 AS isAccepted,

  S.amount AS amount,
  CASE WHEN S.amount <= 0 THEN 1 ELSE 0 END AS isOutflow,

  S.payeeId AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  
    CASE

    /* We have a fabricated scheduled transaction counterpart id */
    WHEN instr(?2, '_fabricatedOtherSideOfScheduledTransfer') > 0
      THEN substr(?2, 1, instr(?2, '_fabricatedOtherSideOfScheduledTransfer') - 1)

    /* We have a fabricated scheduled split transaction counterpart id */
    WHEN instr(?2, '_fabricatedOtherSideOfScheduledSubTransfer') > 0
      THEN (SELECT
              scheduledTransactionId
            FROM
              ScheduledSubTransactions
            WHERE
              entityId = substr(?2, 1, instr(?2, '_fabricatedOtherSideOfScheduledSubTransfer') - 1)
            )

    /* We have a plain scheduled transaction id (not a fabricated transfer counterpart) */
    ELSE ?2

    END
 AS splitsPrototypeTransactionId,
  S.subCategoryId AS categoryId,
  C.name AS categoryName,
  C.internalName AS categoryInternalName,

  S.accountId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  S.transferAccountId AS transferAccountId,
  TA.accountName AS transferAccountName,
  coalesce(TA.onBudget, 0) AS transferAccountOnBudget,

  S.memo AS memo,
  NULL AS checkNumber,

  NULL AS cleared,

  S.flag AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,
  0 AS matchedPending,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  1 AS userExplicitlySetAccount,
  1 AS userExplicitlySetCategory,
  1 AS userExplicitlySetPayeeOrTransfer,
  1 AS userExplicitlySetIsOutflow,
  1 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  ScheduledTransactions S

LEFT JOIN
  Payees P
ON
  S.payeeId = P.entityId

LEFT JOIN
  SubCategories C
ON
  S.subCategoryId = C.entityId

LEFT JOIN
  Accounts A
ON
  S.accountId = A.entityId

LEFT JOIN
  Accounts TA
ON
  S.transferAccountId = TA.entityID

WHERE
  S.budgetVersionId = ?1

AND
  S.isTombstone = 0

AND
  S.entityId = 
    CASE

    /* We have a fabricated scheduled transaction counterpart id */
    WHEN instr(?2, '_fabricatedOtherSideOfScheduledTransfer') > 0
      THEN substr(?2, 1, instr(?2, '_fabricatedOtherSideOfScheduledTransfer') - 1)

    /* We have a fabricated scheduled split transaction counterpart id */
    WHEN instr(?2, '_fabricatedOtherSideOfScheduledSubTransfer') > 0
      THEN (SELECT
              scheduledTransactionId
            FROM
              ScheduledSubTransactions
            WHERE
              entityId = substr(?2, 1, instr(?2, '_fabricatedOtherSideOfScheduledSubTransfer') - 1)
            )

    /* We have a plain scheduled transaction id (not a fabricated transfer counterpart) */
    ELSE ?2

    END
""".trimIndent(), activeBudgetId, transactionBuilderId)
                ?: throw IllegalArgumentException("Couldn't load transaction $transactionBuilderId")

        // Flag consistency check
        val flag = transactionBuilder.flag
        // A stored flag that is not a known raw value is replaced with whatever flagForId
        // returns for it, and the change is logged. That result can be null, in which case null is
        // what gets set on the builder.
        if (!Flag.isKnownRawValue(flag)) {
            val properFlag = Flag.flagForId(flag)
            Timber.w("Changed invalid transaction flag from '%s' to '%s'",
                    flag, properFlag?.rawValue)
            transactionBuilder.setFlag(properFlag)
        }

        // Only a transaction whose category is Category/__Split__ gets its split rows loaded. They
        // are loaded as existing splits, keeping their ids, amounts and memos, and are looked up
        // by the splits prototype id that the query resolved.
        if (transactionBuilder.categoryInternalName == "Category/__Split__") {
            // Uses the resolved prototype id when present, so for a fabricated scheduled
            // counterpart the splits come from the underlying schedule's id rather than the
            // suffixed one; otherwise the requested id itself.
            addSplits(
                    transactionBuilder,
                    activeBudgetId,
                    transactionBuilder.splitsPrototypeTransactionId ?: transactionBuilderId,
                    false)
        }

        // The builder has its flag settled and, for a split category, all non-tombstoned splits
        // attached with their stored ids and amounts.
        return transactionBuilder
    }

    /**
     * When creating a new transaction builder, load accounts and categories from the transaction
     * table for the given payee.
     */
    private fun createNewTransaction(
            payeeId: String?,
            accountId: String?,
            categoryId: String?,
            date: Long?
    ): TransactionBuilder {

        // Each branch is wrapped in SELECT * FROM (...) because SQLite applies ORDER BY and LIMIT
        // only to a whole compound select; wrapping lets each branch keep its own ORDER BY ...
        // LIMIT 1. Ranks: 00 the payee's latest eligible transaction, 01 the payee with the first
        // open account, 02 the category's latest transaction, 03 the category with the first open
        // account, 04 the named account, 05 the latest transaction's account, 06 the first open
        // account, 99 a row without FROM that has no account. First open account means on-budget
        // first, then sortableIndex. The outer query sorts the priority strings and keeps the
        // first; isOutflow is 0 only for the immediate income category.
        var transactionBuilder = queryTransactionOrNull(
                """
SELECT *,
CASE WHEN categoryInternalName='Category/__ImmediateIncome__' THEN 0 ELSE 1 END AS isOutflow
FROM
(

/**************************************************
    Payee Specified - Transaction Available
***************************************************/

SELECT * FROM
(
SELECT
  '00_payee_specified_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  T.payeeId AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

/* If category specified use it, otherwise use category info from transaction */

  CASE WHEN ?4 = ''
    THEN T.entityId
    ELSE NULL
  END AS splitsPrototypeTransactionId,

  CASE WHEN ?4 = ''
    THEN T.subCategoryId
    ELSE (SELECT entityId FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryId,

  CASE WHEN ?4 = ''
    THEN C.name
    ELSE (SELECT name FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryName,

  CASE WHEN ?4 = ''
    THEN C.internalName
    ELSE (SELECT internalName FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryInternalName,

/* If account specified use it, otherwise use account info from transaction */

  CASE WHEN ?3 = ''
    THEN T.accountId
    ELSE ?3
  END AS accountId,

  CASE WHEN ?3 = ''
    THEN A.accountType
    ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3)
  END AS accountType,

  CASE WHEN ?3 = ''
    THEN A.accountName
    ELSE (SELECT accountName FROM Accounts WHERE entityId = ?3)
  END AS accountName,

  CASE WHEN ?3 = ''
    THEN A.onBudget
    ELSE (SELECT onBudget FROM Accounts WHERE entityId = ?3)
  END AS accountOnBudget,

  NULL AS transferTransactionId,
  TA.entityId AS transferAccountId,
  TA.accountName AS transferAccountName,
  coalesce(TA.onBudget, 0) AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN
    (CASE WHEN ?3 = '' THEN A.accountType ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3) END)
      = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  CASE WHEN ?3 != '' THEN 1 ELSE 0 END AS userExplicitlySetAccount,
  CASE WHEN ?4 != '' THEN 1 ELSE 0 END AS userExplicitlySetCategory,
  1 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Transactions T

INNER JOIN /* Requires valid account */
  Accounts A
ON
  T.accountId = A.entityId

LEFT JOIN /* Okay to not have a transfer account */
  Accounts TA
ON
  T.transferAccountId = TA.entityId

LEFT JOIN /* Okay to not have a sub category */
  SubCategories C
ON
  T.subCategoryId = C.entityId

LEFT JOIN /* Okay to not have a master category */
  MasterCategories M
ON
  C.masterCategoryId = M.entityId

INNER JOIN /* Requires a valid payee */
  Payees P
ON
  T.payeeId = P.entityId

WHERE
  ?2 != ''
AND
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  T.payeeId = ?2
AND
  T.transferSubTransactionId IS NULL
AND
  T.dateEnteredFromSchedule IS NULL
AND
  (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0
AND
  (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  (TA.isClosed = 0 OR TA.isClosed IS NULL)
AND
  (?3 = '' OR TA.entityId != ?3 OR TA.entityId IS NULL) /* Avoid transfer to/from same account */
AND
  (C.budgetVersionId IS NULL OR C.budgetVersionId = ?1) /* Transfers, for example many not have a category */
AND
  (C.isTombstone IS NULL OR C.isTombstone = 0) /* May not have a category */
AND
  (C.isHidden IS NULL OR C.isHidden = 0) /* May not have a category */
AND
  (M.budgetVersionId IS NULL OR M.budgetVersionId = ?1) /* May not have a category */
AND
  (M.isTombstone = 0 IS NULL OR M.isTombstone = 0) /* May not have a category */
AND
  (M.isHidden IS NULL OR M.isHidden = 0) /* May not have a category */
AND
  P.budgetVersionId = ?1
AND
  P.isTombstone = 0

ORDER BY
  T.date DESC,
  T.entityId

LIMIT 1
)


UNION ALL


/**************************************************
     Payee Specified - w/o Available Transaction
***************************************************/

/* Default account first account in sequence. */
SELECT * FROM
(
SELECT
  '01_payee_specified_no_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  ?2 AS payeeId,
  P.name AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  CASE WHEN ?4 = ''
    THEN NULL
    ELSE (SELECT entityId FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryId,

  CASE WHEN ?4 = ''
    THEN NULL
    ELSE (SELECT name FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryName,

  CASE WHEN ?4 = ''
    THEN NULL
    ELSE (SELECT internalName FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0)
  END AS categoryInternalName,

  /* If account specified use it, otherwise use account info from transaction */

  CASE WHEN ?3 = ''
    THEN A.entityId
    ELSE ?3
  END AS accountId,

  CASE WHEN ?3 = ''
    THEN A.accountType
    ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3)
  END AS accountType,

  CASE WHEN ?3 = ''
    THEN A.accountName
    ELSE (SELECT accountName FROM Accounts WHERE entityId = ?3)
  END AS accountName,

  CASE WHEN ?3 = ''
    THEN A.onBudget
    ELSE (SELECT onBudget FROM Accounts WHERE entityId = ?3)
  END AS accountOnBudget,

  NULL AS transferTransactionId,
  TA.entityId AS transferAccountId,
  TA.accountName AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN
    (CASE WHEN ?3 = '' THEN A.accountType ELSE (SELECT accountType FROM Accounts WHERE entityId = ?3) END)
      = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  CASE WHEN ?3 != '' THEN 1 ELSE 0 END AS userExplicitlySetAccount,
  CASE WHEN ?4 != '' THEN 1 ELSE 0 END AS userExplicitlySetCategory,
  1 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A
LEFT JOIN
  Payees P
ON
  ?2 = P.entityId
LEFT JOIN
  Accounts TA
ON
  P.accountId = TA.entityId
WHERE
  ?2 != ''
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0
AND
  (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  (TA.isClosed = 0 OR TA.isClosed IS NULL)
AND
  (?3 = '' OR TA.entityId != ?3 OR TA.entityId IS NULL) /* Avoid transfer to/from same account */

ORDER BY
  A.onBudget DESC,
  A.sortableIndex

LIMIT 1
)


UNION ALL


/**************************************************
    Category Specified - Transaction Available
***************************************************/

/* Default account to the most recent transaction for this category. */
SELECT * FROM
(
SELECT
  '02_category_specified_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  C.entityId AS categoryId,
  C.name AS categoryName,
  C.internalName AS categoryInternalName,

  T.accountId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  TA.entityId AS transferAccountId,
  TA.accountName AS transferAccountName,
  coalesce(TA.onBudget, 0) AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  1 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Transactions T

 INNER JOIN /* Requires valid account */
  Accounts A
 ON
  T.accountId = A.entityId

 LEFT JOIN /* Okay to not have a transfer account */
  Accounts TA
 ON
  T.transferAccountId = TA.entityId

INNER JOIN /* Requires a valid sub category */
  SubCategories C
ON
  T.subCategoryId = C.entityId

INNER JOIN /* Requires a valid master category */
  MasterCategories M
ON
  C.masterCategoryId = M.entityId

WHERE
  ?4 != ''
AND
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  T.subCategoryId = ?4
AND
  T.transferSubTransactionId IS NULL
AND
  T.dateEnteredFromSchedule IS NULL
AND
  (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0
AND
  (TA.budgetVersionId = ?1 OR TA.budgetVersionId IS NULL)
AND
  (TA.isTombstone = 0 OR TA.isTombstone IS NULL)
AND
  (TA.isClosed = 0 OR TA.isClosed IS NULL)
AND
  C.isTombstone = 0
AND
  C.isHidden = 0

ORDER BY
  T.date DESC,
  T.entityId

LIMIT 1
)


UNION ALL


/**************************************************
    Category Specified - w/o Available Transaction
**************************************************/

/* Default account first account in sequence. */
SELECT * FROM
(
SELECT
  '03_category_specified_no_transaction_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  (SELECT entityId FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0) AS categoryId,
  (SELECT name FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0) AS categoryName,
  (SELECT internalName FROM SubCategories WHERE entityId = ?4 AND isHidden = 0 AND isTombstone = 0) AS categoryInternalName,

  A.entityId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  1 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A

WHERE
  ?4 != ''
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0

ORDER BY
  A.onBudget DESC,
  A.sortableIndex

LIMIT 1
)


UNION ALL


/**************************************************
                Account Specified
***************************************************/

/* Default to account specified */
SELECT
  '04_account_specified' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  A.entityId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  1 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A

WHERE
  ?3 != ''
AND
  A.budgetVersionId = ?1
AND
  A.entityId = ?3


UNION ALL


/**************************************************
           Default Account by Transaction
***************************************************/

/* Default account to the most recent transaction. */
SELECT * FROM
(
SELECT
  '05_nothing_specified_transactions_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  T.accountId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Transactions T

INNER JOIN /* Requires valid account */
  Accounts A
ON
  T.accountId = A.entityId

WHERE
  T.budgetVersionId = ?1
AND
  T.isTombstone = 0
AND
  T.transferSubTransactionId IS NULL
AND
  T.dateEnteredFromSchedule IS NULL
AND
  (T.source IS NULL OR T.source IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending'))
AND
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0

ORDER BY
  T.date DESC,
  T.entityId

LIMIT 1
)


UNION ALL


/**************************************************
         Default Account w/o Transactions
***************************************************/

/* Default account first account in sequence. */
SELECT * FROM
(
SELECT
  '06_nothing_specified_no_transactions_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  A.entityId AS accountId,
  A.accountType AS accountType,
  A.accountName AS accountName,
  A.onBudget AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  CASE WHEN A.accountType = 'Cash'
    THEN 'Cleared'
    ELSE 'Uncleared'
    END AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

FROM
  Accounts A

WHERE
  A.budgetVersionId = ?1
AND
  A.isTombstone = 0
AND
  A.isClosed = 0

ORDER BY
  A.onBudget DESC,
  A.sortableIndex

LIMIT 1
)


UNION ALL


/**************************************************
            Fallback - No Accounts
***************************************************/

SELECT
  '99_nothing_specified_no_transactions_available_no_accounts_available' AS priority,

  ?1 AS budgetVersionId,

  1 AS enableSave,
  0 AS enableDelete,

  NULL AS transactionId,

  strftime('%s', date('now', 'localtime')) * 1000 AS date,
  'Never' AS frequency,
  1 AS isAccepted,

  0 AS amount,

  NULL AS payeeId,
  NULL AS payeeDisplayName,
  NULL AS addPayeeName,
  NULL as importedPayee,
  NULL as originalImportedPayee,

  NULL AS payeeLocationId,
  0 AS payeeLatitude,
  0 AS payeeLongitude,

  NULL AS splitsPrototypeTransactionId,

  NULL AS categoryId,
  NULL AS categoryName,
  NULL AS categoryInternalName,

  NULL AS accountId,
  NULL AS accountType,
  NULL AS accountName,
  0 AS accountOnBudget,

  NULL AS transferTransactionId,
  NULL AS transferAccountId,
  NULL AS transferAccountName,
  0 AS transferAccountOnBudget,

  NULL AS memo,
  NULL AS checkNumber,

  'Uncleared' AS cleared,

  NULL AS flag,

  NULL AS matchedTransactionId,
  NULL AS matchedPayeeName,
  NULL AS matchedCategoryName,
  NULL AS matchedAmount,
  NULL AS matchedDate,
  NULL AS matchedMemo,
  NULL AS matchedCleared,

  0 AS isSplitTransferCounterpart,
  NULL AS splitTransferParentId,

  NULL AS splitEntries,
  NULL AS validationMessages,

  0 AS userExplicitlySetAccount,
  0 AS userExplicitlySetCategory,
  0 AS userExplicitlySetPayeeOrTransfer,
  0 AS userExplicitlySetIsOutflow,
  0 AS userExplicitlySetCleared,

  0 AS saveFlags

 /**************************************************
    Final Ordering for All Rows Based on Priority
 ***************************************************/

 ORDER BY
   priority

 LIMIT 1
 )
""".trimIndent(),
                activeBudgetId,
                payeeId ?: "",
                accountId ?: "",
                categoryId ?: "")
                ?: throw IllegalArgumentException("Couldn't edit new transaction")

        // A null date keeps the query's default: the local calendar day read as midnight UTC, in
        // milliseconds.
        if (date != null) {
            transactionBuilder.date = date
        }

        // The split category can arrive here from row 00 copying a prior transaction's category,
        // or from a category id that names the split subcategory; either way splits have to be
        // supplied before the builder is returned.
        if (transactionBuilder.categoryInternalName == "Category/__Split__") {
            // Both values are read once into locals so the null checks and the call below see the
            // same values.
            val builderAccountId = transactionBuilder.accountId
            val transactionId = transactionBuilder.transactionId
            // When either value is null, control moves to the payee lookup below.
            if (builderAccountId != null && transactionId != null) {
                addSplits(
                        transactionBuilder,
                        builderAccountId,
                        transactionId,
                        true)
            } else {
                // Without usable ids the payee decides: its latest eligible transaction is looked
                // up again, with no account or category, to find splits to copy.
                val builderPayeeId = transactionBuilder.payeeId
                // With no payee neither branch below runs, and the builder is returned with its
                // category as the query set it.
                if (builderPayeeId != null) {
                    // Returns null only when the ranked query yields no row at all.
                    val prototypeTransactionBuilder = loadDefaultTransactionForPayee(activeBudgetId, builderPayeeId)
                    if (prototypeTransactionBuilder != null) {
                        // The prototype's splits are copied only if the prototype itself is split.
                        // With empty account and category bindings only row 00 can carry a
                        // category, and row 00 sets splitsPrototypeTransactionId to the source
                        // transaction's entityId, which is what the non-null assertion below
                        // relies on.
                        if (prototypeTransactionBuilder.categoryInternalName == "Category/__Split__") {
                            // Passing true resets ids, amounts, transfer links and memos, so only
                            // category, payee and transfer account carry over from the prototype.
                            addSplits(
                                    transactionBuilder,
                                    activeBudgetId,
                                    prototypeTransactionBuilder.splitsPrototypeTransactionId!!,
                                    true)
                        } else {
                            // The prototype has no splits to copy, so the split category is
                            // removed rather than left on a builder with no split rows.
                            clearCategory(transactionBuilder)
                        }
                    } else {
                        // No prototype row was found, so the split category is removed here as
                        // well.
                        clearCategory(transactionBuilder)
                    }
                }
            }
        }

        // The caller may still overwrite amount and direction, as buildTransaction does for a New
        // source.
        return transactionBuilder
    }

    /**
     * Remove category entries for transaction builder.
     */
    private fun clearCategory(transactionBuilder: TransactionBuilder) {
        // Only the three category fields are reset; splitsPrototypeTransactionId, splits already
        // added and every other field are left as they are.
        with (transactionBuilder) {
            categoryId = null
            categoryInternalName = null
            categoryName = null
        }
    }

    /**
     * Returns a text dump of every column of the Transactions rows with this entityId. It does not
     * filter on budget version or tombstone state, so it shows the stored row as is; an id with no
     * row still produces a dump, just without row data.
     */
    suspend fun dumpRawTransaction(transactionId: String): String {
        // The only method that switches dispatcher, so the blocking query and string building run
        // on io and the suspended caller resumes with the result.
        return withContext(io) {
            // use closes the cursor once the dump string has been built.
            db.rawQuery(
                    "SELECT * FROM Transactions WHERE entityId = ?",
                    arrayOf(transactionId)
            ).use { cursor ->
                DatabaseUtils.dumpCursorToString(cursor)
            }
        }
    }

    /**
     * Starts a new transaction from the payee alone, so the ranked query picks the account and
     * category. Unlike buildTransaction's New path, no default amount or direction is applied:
     * amount stays 0 and isOutflow is whatever the query derived.
     */
    fun newTransactionForPayee(payeeId: String): TransactionBuilder {
        // Account, category and date are all null; createNewTransaction binds the first two as
        // empty strings and keeps today's date.
        return createNewTransaction(payeeId, null, null, null)
    }

    /**
     * Given the source, load an existing transaction or create a new one.
     */
    fun buildTransaction(source: TransactionSource): TransactionBuilder {
        // Existing sources go through loadTransaction and New sources through
        // createNewTransaction, and the when returns the builder from either branch.
        return when (source) {
            is TransactionSource.Existing -> {
                // Loaded from activeBudgetId; an id matching neither a transaction nor a scheduled
                // transaction makes loadTransaction throw IllegalArgumentException.
                loadTransaction(source.transactionId)
            }
            is TransactionSource.New -> {
                // Null payee, account or category ids are bound as empty strings, which selects
                // the matching fallback ranks in the query.
                createNewTransaction(
                        source.payeeId,
                        source.defaultAccountId,
                        source.defaultCategoryId,
                        source.date).also {
                    // Replaces the query's zero amount with the source's default.
                    it.amount = source.defaultAmount
                    // Set after createNewTransaction returns, so any splits copied there already
                    // took the direction the query chose, and only the parent builder gets the
                    // source's default.
                    it.isOutflow = source.defaultIsOutflow
                }
            }
        }
    }
}

/** The amount in currency units, for the log. */
private fun BaseAmount.displayAmount(): String = AmountConverter.toDecimal(amount).toPlainString()
