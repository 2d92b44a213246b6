/*
 * Loads one selected transaction (a regular or a scheduled one) plus the list of transactions it
 * could be matched with, and publishes the result as a single state flow. Construction starts a
 * coroutine in viewModelScope that first reads the selected transaction into a TransactionBuilder
 * and then queries the candidates as an open Cursor, both on dbDispatcher. The state starts as
 * Fetching and is replaced once, by Empty or by Matches. If the selected transaction cannot be
 * found, it stays Fetching. An open cursor is owned by the Matches state and is closed in
 * onCleared, while an empty cursor is closed before Empty is published.
 */
package ynab.app.transactions

import android.database.Cursor
import androidx.lifecycle.viewModelScope
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.CursorMapper
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

/**
 * activeBudgetId is bound as ?1 and selectedTransactionId as ?2 in both queries, so the same pair
 * selects the transaction and scopes the candidate search.
 */
class TransactionMatchViewModel(selectedTransactionId: String,
                                private val db: SQLiteDatabase,
                                private val dbDispatcher: CoroutineDispatcher,
                                private val activeBudgetId: String)
                                : BaseViewModel<TransactionMatchState>() {

    /**
     * Written only once, from the coroutine in initializeViewState; until then observers see
     * Fetching.
     */
    private val mutableState = MutableStateFlow<TransactionMatchState>(TransactionMatchState.Fetching)
    val state: StateFlow<TransactionMatchState> = mutableState.asStateFlow()

    /**
     * Used only to turn the first row of the selected-transaction query into a TransactionBuilder.
     */
    private val cursorMapper = CursorMapper()

    /**
     * Property initializers and init blocks run in declaration order, so mutableState and
     * cursorMapper already exist when loading begins; this block must stay below them.
     */
    init {
        initializeViewState(selectedTransactionId)
    }

    private fun initializeViewState(selectedTransactionId: String) {
        viewModelScope.launch {
            // The selected transaction is loaded before the candidates, so a missing transaction
            // stops the work before the second query opens a cursor.
            val selectedTransaction = try {
                loadSelectedTransaction(selectedTransactionId)
            } catch (e: IllegalStateException) {
                // The IllegalStateException thrown by loadSelectedTransaction for a missing row
                // ends the coroutine here and leaves the state at Fetching.
                return@launch
            }
            // The returned cursor is still open; from here it is owned either by this block, which
            // closes it when empty, or by the Matches state.
            val matches = loadMatches(selectedTransactionId)

            // Empty carries no cursor, so a zero-row cursor is closed here; otherwise nothing else
            // would ever close it, because onCleared only closes the cursor of a Matches state.
            val newState = if(matches.count == 0) {
                matches.close()
                TransactionMatchState.Empty(selectedTransaction)
            } else {
                TransactionMatchState.Matches(
                    selectedTransaction = selectedTransaction,
                    transactionListCursor = matches
                )
            }

            // A single assignment, so observers go straight from Fetching to the final state with
            // no intermediate values.
            mutableState.value = newState
        }
    }

    /**
     * Returns an open cursor of candidate matches; the caller must close it. A CTE reads the
     * selected row's amount, date and source, and the outer query keeps non-tombstoned rows in the
     * same budget whose date is within 864000000 ms (ten days) and whose amount is within 1000 of
     * it, both bounds inclusive. For example, amount -50000 admits -51000 through -49000. If ?2 is
     * not a row in Transactions (a scheduled id, say), every CTE subquery yields NULL, no row
     * passes, and the caller shows Empty.
     */
    private suspend fun loadMatches(selectedTransactionId: String): Cursor {
        // Declared outside withContext so the cursor can still be reached if cancellation is
        // thrown while withContext resumes, after the query has already run.
        var cursor: Cursor? = null
        try {
        return withContext(dbDispatcher) {
            // The source filter pairs opposite kinds. No source lists its own value, so the
            // selected transaction never matches itself. A NULL CTE source fails every WHEN and
            // falls to 1=0. isScheduledTransaction is the constant 0 here, so the ORDER BY puts
            // 'Pending' rows first, then orders by newest date, then amount, then id.
            // 'ImportedPending' rows are not in that first group. The payeeName branch builds a
            // prefix such as 'Transfer to: ' or 'Payment from: ' from the amount's sign and both
            // account types, then appends the transfer account name.
            val sql = """
            WITH match_criteria AS (
                SELECT
                  /* Fuzz the amount to allow values that are a little less or a little more */
                  amount - 1000 as minAmount,
                  amount + 1000 as maxAmount,

                  /* Fuzz the date to ten days on either side of transaction we are matching */
                  date - 864000000 as minDate,
                  date + 864000000 as maxDate,

                  COALESCE(source, '') as source
                FROM
                  Transactions
                WHERE
                  budgetVersionId = ?1
                AND
                  entityId = ?2
            )


            SELECT
              T.entityId as transactionId,
              NULL as subTransactionId,

              T.date as date,
              NULL as frequency,
              0 as isScheduledTransaction,
              CASE WHEN T.source = 'Pending' THEN 1 ELSE 0 END as isPendingTransaction,
              CASE WHEN T.source = 'ImportedPending' THEN 1 ELSE 0 END as isImportedPendingTransaction,
              T.accepted as isAccepted,

              T.amount as amount,

              T.accountId as accountId,
              A.accountName as accountName,
              A.onBudget as accountOnBudget,
              A.accountType as accountType,

              CASE WHEN A.onBudget = 1 THEN T.subCategoryId ELSE NULL END as categoryId,
              CASE
                WHEN A.onBudget = 0                                                       THEN ''
                WHEN TA.onBudget = 1                                                      THEN 'Transfer'
                WHEN T.source = 'Pending' AND SC.name IS NULL        THEN 'Uncategorized'
                WHEN SC.internalName = 'Category/__ImmediateIncome__' THEN 'Inflow: Ready to Assign'
                WHEN SC.internalName = 'Category/__Split__'           THEN 'Split (Multiple Categories)…'
                ELSE                                                                                          SC.name
              END as categoryName,
              CASE WHEN A.onBudget = 1 THEN SC.internalName ELSE NULL END as categoryInternalName,

              T.payeeId as payeeId,

              CASE
                WHEN T.transferAccountId IS NULL THEN P.name
                ELSE 
            CASE
            WHEN COALESCE(A.accountType, '') = '' THEN 'To/From: '
            WHEN TA.accountType IN ('Mortgage', 'AutoLoan', 'StudentLoan', 'PersonalLoan', 'MedicalDebt', 'OtherDebt') THEN 'Payment: '
            WHEN NOT T.amount = 0 THEN
                CASE WHEN T.amount <= 0 THEN
                    CASE
                        WHEN A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                            AND TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                        THEN 'Payment to: '
                        ELSE 'Transfer to: '
                    END
                ELSE
                    CASE
                        WHEN (
                                (A.accountType IN ('Checking', 'Savings', 'OtherAsset', 'Cash')) OR
                                (
                                    A.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash') AND
                                    TA.accountType NOT IN ('Checking', 'Savings', 'OtherAsset', 'Cash')
                                )
                            )
                        THEN 'Transfer from: '
                        ELSE 'Payment from: '
                    END
                END
            ELSE 'To/From: '
            END || TA.accountName
              END as payeeName,

              T.memo as memo,
              T.cleared as cleared,
              T.checkNumber as checkNumber,
              T.flag as flag,

              T.matchedTransactionId as matchedTransactionId,

              T.transferAccountId as transferAccountId,
              TA.accountName as transferAccountName,

              T.transferTransactionId as transferTransactionId,
              T.transferSubTransactionId as transferSubTransactionId,

              CASE WHEN SC.internalName = 'Category/__Split__' THEN 1 ELSE 0 END as isSplit,

              NULL as subTransactionSearchText


            FROM
              Transactions T

            LEFT JOIN
              Accounts A
            ON
              T.accountId = A.entityId

            LEFT JOIN
              SubCategories SC
            ON
              T.subCategoryId = SC.entityId

            LEFT JOIN
              Payees P
            ON
              T.payeeId = P.entityId

            LEFT JOIN
              Accounts TA
            ON
              T.transferAccountId = TA.entityId




            WHERE
              T.budgetVersionId = ?1
            AND
              T.isTombstone = 0
            AND
              T.date >= (SELECT minDate FROM match_criteria)
            AND
              T.date <= (SELECT maxDate FROM match_criteria)
            AND
              T.amount >= (SELECT minAmount FROM match_criteria)
            AND
              T.amount <= (SELECT maxAmount FROM match_criteria)
            AND
              CASE 
             WHEN (SELECT source FROM match_criteria) = '' THEN COALESCE(T.source, '') IN ('Imported', 'Pending', 'ImportedPending') 
             WHEN (SELECT source FROM match_criteria) = 'Imported' THEN COALESCE(T.source, '') IN ('', 'Scheduler', 'Pending', 'ImportedPending') 
             WHEN (SELECT source FROM match_criteria) = 'Pending' THEN COALESCE(T.source, '') IN ('', 'Scheduler', 'Imported') 
             WHEN (SELECT source FROM match_criteria) = 'ImportedPending' THEN COALESCE(T.source, '') IN ('', 'Scheduler', 'Imported') 
             WHEN (SELECT source FROM match_criteria) = 'Scheduler' THEN COALESCE(T.source, '') IN ('Imported', 'Pending', 'ImportedPending') 
             ELSE 1=0 
             END
            AND
              (A.isTombstone = 0 OR A.isTombstone IS NULL)
            AND
              (TA.isTombstone = 0 OR TA.isTombstone IS NULL)


            /*
              Transactions are sorted as
              1) Scheduled
              2) Pending
              3) Rest
              And then by date within each of these groups
            */
            ORDER BY
              isScheduledTransaction DESC,
              isPendingTransaction DESC,
              date DESC,
              amount,
              transactionId
        """.trimIndent()

            // Order matters: index 0 fills ?1 (the budget) and index 1 fills ?2 (the selected
            // transaction id).
            val args = arrayOf(activeBudgetId, selectedTransactionId)

            // also stores the cursor in the outer variable before the block returns it, which is
            // what lets the catch below close it.
            db.rawQuery(sql, args).also { cursor = it }
        }
        } catch (e: CancellationException) {
            // Closes a cursor that was opened but will never reach the caller, then rethrows so
            // the cancellation still propagates.
            cursor?.close()
            throw e
        }
    }

    /**
     * Returns the selected transaction as a TransactionBuilder, or throws IllegalStateException
     * when no row matches. The SQL is a UNION ALL of two branches, so both must keep the same
     * number and order of columns. The first branch looks up ?2 directly in Transactions and joins
     * the matched transaction's payee, category, amount, date, memo and cleared state. The second
     * branch resolves ?2 to a ScheduledTransactions id and fills transaction-only columns with
     * NULL or constants.
     */
    private suspend fun loadSelectedTransaction(selectedTransactionId: String): TransactionBuilder {
        return withContext(dbDispatcher) {
            // For a fabricated transfer id, the text before
            // '_fabricatedOtherSideOfScheduledTransfer' is used. For example,
            // 'abc_fabricatedOtherSideOfScheduledTransfer' gives instr 4 and substr(?2, 1, 3) =
            // 'abc'. For a fabricated sub-transfer id, the stripped prefix is looked up in
            // ScheduledSubTransactions and its scheduledTransactionId is used. The same CASE
            // appears twice, as splitsPrototypeTransactionId and in the WHERE, so the two copies
            // must be changed together. The scheduled date reads characters 2–11 of
            // upcomingInstances as a date at midnight and turns epoch seconds into milliseconds
            // with * 1000. When the text is shorter than 12 characters, it falls back to S.date.
            val sql = """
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
        """.trimIndent()

            // Uses the same ?1/?2 binding as loadMatches, so both queries see the same budget and
            // id.
            val args = arrayOf(activeBudgetId, selectedTransactionId)

            // use closes the cursor after mapping or after the throw below; the mapped builder is
            // built before the close and does not depend on the cursor afterwards.
            db.rawQuery(sql, args).use {
                // An empty result means neither branch found a live row for this budget and id;
                // initializeViewState catches exactly this exception type.
                if(!it.moveToFirst()) {
                    throw IllegalStateException("Couldn't load details for transaction $selectedTransactionId")
                }
                // Only the first row is mapped; any later rows from the union are ignored.
                cursorMapper.mapCursorTo(it, TransactionBuilder::class.java)
            }
        }
    }

    /**
     * Only a Matches state holds an open cursor. Empty's cursor was closed when it was built, and
     * Fetching holds none, so the safe cast turns those cases into no-ops.
     */
    override fun onCleared() {
        super.onCleared()
        (mutableState.value as? TransactionMatchState.Matches)?.transactionListCursor?.close()
    }

}
