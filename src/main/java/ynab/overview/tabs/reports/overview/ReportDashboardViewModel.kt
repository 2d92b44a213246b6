/*
 * Keeps two report-dashboard series, age-of-money points and net worth state, in state flows that
 * the UI observes. Both series reload whenever the active budget emits an edit event. Net worth
 * also reloads when the account filter preference "filteredAccounts" changes. Net worth loading
 * runs on the database dispatcher in a fixed order: it drops tombstoned accounts from the filter
 * store, counts live accounts, builds the inclusion text, then runs the monthly balance query,
 * which reads the filter store to leave out excluded accounts. Both flows hold empty values until
 * a load finishes.
 */
package ynab.overview.tabs.reports.overview

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import networth.MonthlyNetWorth
import org.intellij.lang.annotations.Language
import ynab.app.StringIds2
import ynab.app.application.BudgetSwitcher
import ynab.overview.tabs.reports.individual.ageofmoney.data.ChartPoint
import ynab.overview.tabs.reports.individual.ageofmoney.data.GetAgeOfMoneyUseCase
import ynab.overview.tabs.reports.individual.ageofmoney.data.toChartPoint
import ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2
import ynab.sharedlibrary.DatabaseQueries
import ynab.ui_utils.StringResolver

class ReportDashboardViewModel(
    private val db: SQLiteDatabase,
    private val dbDispatcher: CoroutineDispatcher,
    private val activeBudgetId: String,
    budgetSwitcher: BudgetSwitcher,
    private val accountFilterStore: AccountFilterStore2,
    private val getAgeOfMoney: GetAgeOfMoneyUseCase,
    private val platformResources: StringResolver,
) : ViewModel() {

    /**
     * Replaced as a whole by loadAgeOfMoney and holds an empty list until then.
     */
    private val _ageOfMoney = MutableStateFlow<List<ChartPoint>>(emptyList())
    val ageOfMoney: StateFlow<List<ChartPoint>> = _ageOfMoney

    /**
     * Starts as the shared empty state, so hasAccounts is false and there are no chart months
     * before the first load.
     */
    private val _netWorth = MutableStateFlow(NetWorthState.empty)
    val netWorth: StateFlow<NetWorthState> = _netWorth

    /**
     * Both collectors run in viewModelScope, so they stop when the view model is cleared, and that
     * also unregisters the preference listener.
     */
    init {
        // Emits the key of every preference change in the account filter store.
        channelFlow<String?> {
            // Forwards only the changed key; the filter below drops every key except
            // "filteredAccounts".
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                trySendBlocking(key)
            }
            accountFilterStore.getPrefs().registerOnSharedPreferenceChangeListener(listener)
            // awaitClose keeps the flow open while it is collected and unregisters this same
            // listener instance when collection is cancelled.
            awaitClose { accountFilterStore.getPrefs().unregisterOnSharedPreferenceChangeListener(listener) }
        }
            .filter { it == "filteredAccounts" }
            .onEach { loadNetWorth() }
            .launchIn(viewModelScope)

        // An edit to the active budget can change both series, so both loads are launched as
        // independent coroutines.
        budgetSwitcher.activeBudgetEditEvents()
            .onEach {
                loadAgeOfMoney()
                loadNetWorth()
            }
            .launchIn(viewModelScope)
    }

    /** All cumulative monthly balances. The last element is the current net worth. */
    @Suppress("DuplicatedCode")
    @WorkerThread
    private fun queryMonthlyBalances(): ArrayList<MonthlyNetWorth> {
        //  the purpose of this simple SQL query is to return a list of MonthlyBalances.
        //  MonthlyNetWorth is just a period (always the first day of the month) and an Asset and Debt.

        @Language("SQLite")
        val sqlQuery = ("""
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
    )) """ + (if (accountFilterStore.getFilteredCount() > 0) "WHERE accountId NOT IN (${accountFilterStore.getFilteredAccountsSql()})" else "") + """ GROUP BY month ORDER BY month
            """).trimIndent()

        // Per live account and month, the query takes the running balance as the sum of cleared
        // plus uncleared balances up to that month, puts it into debt or asset by its sign, then
        // sums each month. For example, running balances of -200 and 500 in one month give debt
        // -200 and asset 500. Accounts in the filter store are removed by a NOT IN list appended
        // after the derived table.
        return ArrayList<MonthlyNetWorth>().apply {
            // Only ?1 is bound, so ?2 and ?3 are NULL. The start then falls back to the earlier of
            // the first month with a nonzero budget and the month of the first transaction, whose
            // millisecond date is multiplied by 0.001 for unixepoch. The end falls back to the
            // current local month.
            db.rawQuery(sqlQuery, arrayOf(activeBudgetId)).use {
                // An empty result leaves the list empty, for example when no account has monthly
                // rows in range.
                if (it.moveToFirst()) {
                    val monthColumn = it.getColumnIndexOrThrow("month")
                    val debtColumn = it.getColumnIndexOrThrow("debt")
                    val assetColumn = it.getColumnIndexOrThrow("asset")
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    do {
                        // Month values are dates on the first of the month, so only the year and
                        // month are kept.
                        val month = YearMonth.parse(it.getString(monthColumn), formatter)
                        val asset = it.getLong(assetColumn)
                        val debt = it.getLong(debtColumn)
                        add(MonthlyNetWorth(month, asset, debt))
                    } while (it.moveToNext())
                }
            }
        }
    }

    /**
     * Counts every non-deleted account of the active budget, including filtered ones; this total
     * feeds both the description and hasAccounts.
     */
    private fun countActiveAccounts(): Int =
        DatabaseQueries.queryInt(db, "SELECT COUNT(*) FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=0", arrayOf(activeBudgetId))

    /**
     * Runs before the filtered count is read, so ids of tombstoned accounts are removed from the
     * filter store first.
     */
    private fun applyExcludedAccounts() {
        val excludedIds = queryExcludedAccountIds()
        accountFilterStore.removeAccounts(*excludedIds)
    }

    /**
     * With 5 accounts and 2 excluded, the formatted string receives 3 and 5. With no exclusions,
     * the fixed all-accounts string is used whatever numAccounts is.
     */
    private fun buildFilterDescription(resources: StringResolver, numAccounts: Int, excludedCount: Int): String {
        return when {
            excludedCount == 0 -> resources.getString(StringIds2.allAccountsIncluded)
            else -> resources.getFormattedString(StringIds2.accountsIncludedOfTotal, *arrayOf(numAccounts - excludedCount, numAccounts))
        }
    }

    private fun queryExcludedAccountIds(): Array<String> {
        return ArrayList<String>().apply {
            // Selects tombstoned accounts (isTombstone=1) of the active budget, not accounts
            // chosen in the filter.
            db.rawQuery("SELECT entityId FROM Accounts WHERE budgetVersionId=?1 AND isTombstone=1", arrayOf(activeBudgetId)).use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for a missing column, unlike the throwing lookup
                    // used in queryMonthlyBalances.
                    val idColumn = cursor.getColumnIndex("entityId")
                    do {
                        add(cursor.getString(idColumn))
                    } while (cursor.moveToNext())
                }
            }
        }.toTypedArray()
    }

    /**
     * Launches without a dispatcher argument, unlike loadNetWorth. It requests all months and maps
     * each result to a chart point.
     */
    private fun loadAgeOfMoney() {
        viewModelScope.launch {
            _ageOfMoney.value = getAgeOfMoney.execute(GetAgeOfMoneyUseCase.RequestType.AllMonths)
                .map { it.toChartPoint() }
        }
    }

    /**
     * Each call launches a new coroutine and earlier ones are not cancelled, so the last to finish
     * sets the value.
     */
    private fun loadNetWorth() {
        // The database and preference work stays on dbDispatcher, and queryMonthlyBalances is
        // marked WorkerThread.
        viewModelScope.launch(dbDispatcher) {
            //  Drop deleted accounts from the account filter store.
            applyExcludedAccounts()

            val totalAccounts = countActiveAccounts()
            val filterDescription = buildFilterDescription(platformResources, totalAccounts, accountFilterStore.getFilteredCount())
            // hasAccounts comes from the unfiltered total, so if every account is filtered out it
            // stays true while chartData is empty.
            _netWorth.value = NetWorthState(queryMonthlyBalances(), filterDescription, totalAccounts)
        }
    }
}
