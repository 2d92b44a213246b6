/*
 * Gathers what a transactions list needs: an optional account summary, an optional debt-category
 * header for one whole month, and a cursor over the matching transactions. Both execute overloads
 * make the same account and debt lookups. One runs a prepared query with arguments on the io
 * dispatcher. The other builds a search cursor through TransactionsQueries on jsDispatcher. The
 * two private lookups switch to io themselves, so their database reads run there whichever
 * overload calls them.
 */
package ynab.overview.tabs.accounts

import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.db.query.QueryWithArgs
import app.db.query.RowCursor
import app.db.query.runQueryWithArgs
import time.firstDayOfMonthString
import ynab.app.database.queries.TransactionsQueries
import ynab.app.transactions.TransactionsViewState
import ynab.app.transactions.TransactionsViewState.AccountState.CLOSED
import ynab.app.transactions.TransactionsViewState.AccountState.DELETED
import ynab.app.transactions.TransactionsViewState.AccountState.OPEN
import ynab.app.util.Tuple7
import ynab.app.util.getNonNullString
import ynab.overview.tabs.accounts.GetTransactionsTimePeriod.SingleMonth
import ynab.sharedlibrary.DatabaseQueries
import ynab.sharedlibrary.v8.MobileTransactionSearchQueryBuilder

/**
 * activeBudgetId limits the account, count and debt queries and the search cursor, but the
 * prepared query in the first execute is run without it.
 */
class GetTransactionsUseCase(
    private val jsDispatcher: CoroutineDispatcher,
    private val db: SQLiteDatabase,
    private val activeBudgetId: String,
    private val io: CoroutineDispatcher,
) {

    /**
     * searchTerms is empty for the prepared-query path; accountInfo is null when no accountId is
     * given; debtHeader is null unless a debt category and a full single month are supplied.
     */
    data class FetchedTransactions(
        val transactionsCursor: RowCursor<out Any?>,
        val searchTerms: String,
        val accountInfo: TransactionsViewState.AccountInfo?,
        val debtHeader: TransactionsViewState.DebtHeader?,
    )

    private suspend fun getAccountInfo(
        accountId: String,
    ): TransactionsViewState.AccountInfo = withContext(io) {
        db.rawQuery(
            "SELECT * FROM Accounts WHERE budgetVersionId = ? AND entityId = ?",
            arrayOf(activeBudgetId, accountId),
        ).use {
            // A missing row for this budget and account pair throws, so an unknown accountId makes
            // the whole execute call fail instead of returning null info.
            if (!it.moveToFirst()) {
                throw IllegalStateException("unable to find the account")
            }

            val accountName = it.getNonNullString(it.getColumnIndexOrThrow("accountName"))
            val isClosed = it.getInt(it.getColumnIndexOrThrow("isClosed")) != 0
            val isTombstone = it.getInt(it.getColumnIndexOrThrow("isTombstone")) != 0

            // The tombstone flag is checked first, so an account that is both closed and deleted
            // reports DELETED.
            val state = when {
                isTombstone -> DELETED
                isClosed -> CLOSED
                else -> OPEN
            }

            // Counts live reconciled transactions in the account whose source is null, empty or
            // one of the listed values; COALESCE turns a null source into '' so it passes the IN
            // test.
            val countQuery =
                """
                    SELECT
                    COUNT(*) as transactionCount
                    FROM
                    Transactions T
                    WHERE
                    T.budgetVersionId = ?1
                    AND
                    T.isTombstone = 0
                    AND
                    T.accountId = ?2
                    AND
                    cleared = 'Reconciled'
                    AND
                    COALESCE(T.source,'') IN ('', 'Scheduler', 'Matched', 'Imported', 'ImportedPending')
                """.trimIndent()

            val transactionCount = DatabaseQueries.queryInt(
                db = db,
                query = countQuery,
                args = arrayOf(activeBudgetId, accountId)
            )

            // Only presence matters: a count of 3 gives true, 0 gives false.
            val hasReconciledTransactions = transactionCount > 0

            TransactionsViewState.AccountInfo(accountName, state, hasReconciledTransactions)
        }
    }

    private suspend fun getDebtHeader(
        debtCategoryId: String,
        month: YearMonth,
    ): TransactionsViewState.DebtHeader = withContext(io) {
        // ?1 is the budget, ?2 the category and ?3 the month's first-day string. Missing amounts
        // become 0 and both are negated, so allSpending of -5000 yields spent 5000.
        db.rawQuery(
            """
                SELECT
                  COALESCE(allSpending, 0) * -1 as spent,
                  COALESCE(budgetedSpending, 0) * -1 as budgetedFor
                FROM
                  MonthlySubCategoryBudgets MSCB
                WHERE
                  MSCB.subCategoryId = ?2
                AND
                  MSCB.month = ?3
                AND
                  MSCB.budgetVersionId = ?1
            """.trimIndent(),
            arrayOf(activeBudgetId, debtCategoryId, month.firstDayOfMonthString()),
        ).use {
            // A category with no row for that month throws, which aborts the execute call.
            if (!it.moveToFirst()) {
                throw java.lang.Exception("Couldn't get debt header")
            }

            TransactionsViewState.DebtHeader(
                it.getLong(it.getColumnIndexOrThrow("spent")),
                it.getLong(it.getColumnIndexOrThrow("budgetedFor")),
            )
        }
    }

    suspend fun execute(
        query: QueryWithArgs<Tuple7<String, Long, Long, String, String, Boolean, Boolean>, Any?>,
        accountId: String?,
        debtCategoryId: String?,
        timePeriod: GetTransactionsTimePeriod,
    ): FetchedTransactions = withContext(io) {
        val accountInfo = accountId?.let { getAccountInfo(it) }

        // A partial month or any other period type skips the header, even when a debt category is
        // given.
        val debtHeader = if (debtCategoryId != null && timePeriod is SingleMonth && timePeriod.allDaysIncluded) {
            getDebtHeader(debtCategoryId, timePeriod.month)
        } else {
            null
        }

        // The prepared query runs exactly as passed in; accountId and timePeriod only choose the
        // extra info and do not filter this cursor.
        val transactionsCursor = db.runQueryWithArgs(
            query,
        )

        FetchedTransactions(
            transactionsCursor = transactionsCursor,
            searchTerms = "",
            accountInfo = accountInfo,
            debtHeader = debtHeader,
        )
    }

    /**
     * The search variant: its cursor applies the search terms and the pending and reconciled
     * flags, and the terms are echoed back in the result.
     */
    suspend fun execute(
        queryBuilder: MobileTransactionSearchQueryBuilder,
        searchTerms: String,
        accountId: String?,
        includePending: Boolean,
        includeReconciled: Boolean,
        debtCategoryId: String?,
        timePeriod: GetTransactionsTimePeriod,
    ): FetchedTransactions = withContext(jsDispatcher) {

        val accountInfo = accountId?.let { getAccountInfo(it) }

        val debtHeader = if (debtCategoryId != null && timePeriod is SingleMonth && timePeriod.allDaysIncluded) {
            getDebtHeader(debtCategoryId, timePeriod.month)
        } else {
            null
        }

        // A null accountId is passed as an empty string.
        val transactionsCursor = TransactionsQueries.mobileSearchCursor(
            db = db,
            queryBuilder = queryBuilder,
            searchTerms = searchTerms,
            activeBudgetId = activeBudgetId,
            accountId = accountId ?: "",
            includePending = includePending,
            includeReconciled = includeReconciled,
        )

        return@withContext FetchedTransactions(
            transactionsCursor = transactionsCursor,
            searchTerms = searchTerms,
            accountInfo = accountInfo,
            debtHeader = debtHeader,
        )
    }
}
