/*
 * Recalculates the budget through the shared library on its JS dispatcher, optionally reading the
 * current month's ready-to-assign balance before and after so a zero crossing can be logged to
 * analytics. Balance reads switch to the database dispatcher, while the calculation itself stays
 * on the JS dispatcher.
 */
package ynab.app.edit

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.YearMonth
import ynab.overview.tabs.budget.BudgetTab
import ynab.sharedlibrary.v8.V8SharedLibrary

class RunCalcsAndRefreshUseCase(
    private val activeBudgetId: String,
    private val sharedLibrary: V8SharedLibrary,
    private val analytics: AnalyticsTracker,
    private val dbDispatcher: CoroutineDispatcher,
    private val balanceGrabber: CategoryBalanceLoader,
    private val monthProvider: BudgetTab,
) {

    private fun trackReadyToAssignChange(before: Long, after: Long) {
        // Only a sign change is logged: 500 to -200 logs Overbudgeted, -200 to 0 logs
        // FixedOverbudgeting because zero counts as non-negative, and -200 to -100 logs nothing.
        if (before >= 0 && after < 0) {
            analytics.logEvent2(AnalyticsEvent.Overbudgeted)
        } else if (before < 0 && after >= 0) {
            analytics.logEvent2(AnalyticsEvent.FixedOverbudgeting)
        }
    }

    suspend fun captureReadyToAssignBalance(month: YearMonth): Long =
        withContext(dbDispatcher) {
            balanceGrabber.loadBalances(activeBudgetId, month).toBeBudgeted
        }

    suspend fun execute(withOverbudgetingAnalytics: Boolean): Unit = withContext(sharedLibrary.jsDispatcher) {
        val month = monthProvider.currentMonth
        // With no current month, or with analytics turned off, the calculation runs without either
        // balance read.
        if (month != null && withOverbudgetingAnalytics) {
            val before = captureReadyToAssignBalance(month)
            sharedLibrary.calculateAndRefresh()
            val after = captureReadyToAssignBalance(month)
            trackReadyToAssignChange(before, after)
        } else {
            sharedLibrary.calculateAndRefresh()
        }
    }
}
