/*
 * Exposes two state flows for the reflect tab, and both are recomputed each time the active budget
 * emits a debounced edit event. Age of money comes from a use case run over all months. Net worth
 * is computed here in three steps: tombstoned accounts are passed to the filter store, the store's
 * set of excluded account ids is read, and that set drives a SQL query of monthly debt and assets.
 * Database reads run on the injected dispatcher. Both flows start eagerly in the view model scope
 * and hold null until their first result.
 */
package ynab.overview.tabs.reflect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import ynab.app.application.BudgetSwitcher
import ynab.overview.tabs.reflect.features.ageofmoney.data.AgeOfMoneyData
import ynab.overview.tabs.reflect.features.ageofmoney.data.GetAgeOfMoneyUseCase
import networth.MonthlyNetWorth
import networth.NetWorthState
import ynab.overview.tabs.reflect.features.networthaccountfiltering.AccountFilterStore
import ynab.sharedlibrary.DatabaseQueries

class ReflectionsRepository(
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
    private val activeBudgetId: String,
    budgetSwitcher: BudgetSwitcher,
    private val accountFilterStore: AccountFilterStore,
    private val getAgeOfMoney: GetAgeOfMoneyUseCase
) : ViewModel() {

    /**
     * Each edit event reruns the use case across all months. SharingStarted.Eagerly starts
     * collection at construction.
     */
    val ageOfMoneyState: StateFlow<AgeOfMoneyData?> =
        budgetSwitcher.debouncedBudgetEditEvents(activeBudgetId)
            .map { AgeOfMoneyData(getAgeOfMoney.execute(GetAgeOfMoneyUseCase.RequestType.AllMonths)) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Recomputes net worth whenever the budget changes or the excluded accounts change.
    val netWorthState: StateFlow<NetWorthState?> =
        budgetSwitcher.debouncedBudgetEditEvents(activeBudgetId)
            .onEach { cleanUpAccountFilterStore() }
            .flatMapLatest { accountFilterStore.excludedAccountIds }
            .map { filteredAccountIds ->
                val excludedAccountCount = filteredAccountIds.size
                // With flatMapLatest, this block runs again for a new budget edit and for each new
                // excluded set the store emits. For example, 6 active accounts with 2 excluded
                // gives 4 included.
                val includedAccountCount = accountCount() - excludedAccountCount
                NetWorthState(
                    netWorths = runNetWorthQuery(filteredAccountIds),
                    includedAccounts = includedAccountCount,
                    excludedAccounts = excludedAccountCount
                )
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Counts only the non-tombstoned accounts of the active budget, which is the same set the net
     * worth query joins against.
     */
    private suspend fun accountCount(): Int {
        val args = arrayOf(activeBudgetId)
        return withContext(dbDispatcher) {
            DatabaseQueries.queryInt(
                db,
                "SELECT COUNT(*) FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0",
                args
            )
        }
    }

    /**
     * Runs on every debounced edit event, before flatMapLatest switches to the excluded-ids flow,
     * so tombstoned account ids reach includeAccounts first.
     */
    private suspend fun cleanUpAccountFilterStore() {
        // deleted accounts are removed from the filter.
        accountFilterStore.includeAccounts(ids = getTombstoneEntityIds())
    }

    /**
     * Returns an empty set when the budget has no tombstoned accounts. The set also drops repeated
     * ids.
     */
    private suspend fun getTombstoneEntityIds(): Set<String> {
        val args = arrayOf(activeBudgetId)
        val entityIds = mutableSetOf<String>()
        withContext(dbDispatcher) {
            val query =
                "SELECT entityId FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=1"
            db.rawQuery(query, args).use { cursor ->
                if (cursor.moveToFirst()) {
                    val colIndex = cursor.getColumnIndex("entityId")
                    do {
                        val entityId = cursor.getString(colIndex)
                        entityIds.add(entityId)
                    } while (cursor.moveToNext())
                }
            }
        }
        return entityIds
    }

    /**
     * Only ?1 is bound in args, so ?2 and ?3 are NULL and the COALESCE checks fall through. The
     * month range then runs from the earlier of two months up to the current local month: the
     * first month with a nonzero budget, or the month of the first transaction from the listed
     * sources. Transaction dates are scaled by 0.001 before the unixepoch conversion.
     */
    private suspend fun runNetWorthQuery(excludedAccountIds: Set<String>): ArrayList<MonthlyNetWorth> {
        val args = arrayOf(activeBudgetId)
        // Each running balance sums cleared and uncleared amounts for every month up to that row.
        // A negative balance counts as debt and a positive one as asset. For example, accounts at
        // -300 and 500 in one month give debt -300 and asset 500. Excluded ids are inlined as
        // quoted literals with single quotes doubled, and the WHERE clause is left out when the
        // set is empty.
        val query = """
            SELECT month, SUM(debt) AS debt, SUM(asset) AS asset FROM (SELECT
    month,
    accountId,
    CASE WHEN runningBalance < 0 THEN runningBalance ELSE 0 END AS debt,
    CASE WHEN runningBalance > 0 THEN runningBalance ELSE 0 END AS asset
FROM
    (
    /* get a running balance of each account by month. */
    SELECT
        month,
        accountId,
        (
        /* compute the running balance for this account, this is the sum of all the activity that has occurred to date. */
        SELECT
            SUM(unclearedBalance + clearedBalance)
        FROM
            AccountMonthlyCalculations subTotalTable
        WHERE
            subTotalTable.month <= AMC.month          /* ignores the start parameter because we want a sum since the beginning of time. */
        AND
            subTotalTable.accountId = AMC.accountId
        ) runningBalance
    FROM
        AccountMonthlyCalculations AMC
    INNER JOIN
        Accounts A
    ON
        A.entityId = AMC.accountId
    WHERE
        A.budgetVersionId = ?1
    AND
        A.isTombstone = 0
    AND
        /* use the specified start date or the first budget month */
        CASE WHEN COALESCE(?2, '') != ''
            THEN AMC.month >= ?2
            ELSE AMC.month >= (
                /* first budgeted month or month of first transaction */
                SELECT
                    MIN(month)
                FROM
                (
                    /* first budgeted month */
                    SELECT
                        MIN(month) AS month
                    FROM
                        MonthlySubCategoryBudgets
                    WHERE
                        budgetVersionId = ?1
                    AND
                        isTombstone = 0
                    AND
                        budgeted != 0

                    UNION

                    /* month of first transaction */
                    SELECT
                        date(MIN(date) * 0.001, 'unixepoch', 'start of month') as month
                    FROM
                        Transactions
                    WHERE
                        budgetVersionId = ?1
                    AND
                        isTombstone = 0
                    AND
                        COALESCE(source,'') IN ('', 'Matched', 'Imported', 'Scheduler')
                )
            )
        END
    AND
        /* use the specified end date or the current month */
        CASE WHEN COALESCE(?3, '') != ''
            THEN AMC.month <= ?3
            ELSE AMC.month <= DATE('now', 'localtime', 'start of month')
        END
    )) ${
            if (excludedAccountIds.isNotEmpty()) "WHERE accountId NOT IN (${
                excludedAccountIds.joinToString(", ") { id -> "'${id.replace("'", "''")}'" }
            })" else ""
        } GROUP BY month ORDER BY month
            """.trimIndent()

        // Rows arrive in ascending month order from the ORDER BY. An empty result returns an empty
        // list.
        val dataSource = ArrayList<MonthlyNetWorth>()
        withContext(dbDispatcher) {
            db.rawQuery(query, args)
                .use { cursor ->
                    if (cursor.moveToFirst()) {
                        val colMonth = cursor.getColumnIndexOrThrow("month")
                        val colDebt = cursor.getColumnIndexOrThrow("debt")
                        val colAsset = cursor.getColumnIndexOrThrow("asset")
                        // Month values carry a day part, so the full date pattern is needed, and
                        // YearMonth keeps only the year and month.
                        val simpleDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                        do {
                            val date = cursor.getString(colMonth)
                            val parsedDate =
                                YearMonth.parse(date, simpleDateFormat)
                            val asset = cursor.getLong(colAsset)
                            // debt is a sum of zero or negative balances, so it is never positive.
                            val debt = cursor.getLong(colDebt)
                            val monthlyAmount =
                                MonthlyNetWorth(parsedDate, asset, debt)
                            dataSource.add(monthlyAmount)
                        } while (cursor.moveToNext())
                    }
                }
        }
        return dataSource
    }
}
