package ynab.app.edit

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import java.time.YearMonth
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * Does not switch dispatchers itself, so the caller's context runs both loads and the
 * calculations.
 */
class SnapshotHelper(
    private val balanceGrabber: CategoryBalanceLoader,
    private val sharedLibrary: V8SharedLibrary,
    private val analytics: AnalyticsTracker,
    private val activeBudgetId: String
) {

    /**
     * 1. Load balances for the month before performPendingCalculations().
     * 2. Run performPendingCalculations().
     * 3. Load balances after calculations.
     * 4. Log when the ready-to-assign balance crosses zero.
     *
     * @param month The month whose balances we want to fetch.
     * @param affectedCategoryIds A list of category IDs impacted by the edit.
     * @return The affected category IDs with the balances before and after.
     */
    suspend fun calculateCategoryBalances(
        month: YearMonth,
        affectedCategoryIds: List<String>
    ): CategoryEditResult {
        // Must load before performPendingCalculations so this snapshot holds the pre-calculation
        // balances.
        val balancesBefore = balanceGrabber.loadBalances(activeBudgetId, month)
        sharedLibrary.performPendingCalculations()
        val balancesAfter = balanceGrabber.loadBalances(activeBudgetId, month)

        // This uses the same zero-crossing rule as RunCalcsAndRefreshUseCase. Staying on one side
        // of zero logs nothing.
        if (balancesBefore.toBeBudgeted >= 0 && balancesAfter.toBeBudgeted < 0) {
            analytics.logEvent2(AnalyticsEvent.Overbudgeted)
        } else if (balancesBefore.toBeBudgeted < 0 && balancesAfter.toBeBudgeted >= 0) {
            analytics.logEvent2(AnalyticsEvent.FixedOverbudgeting)
        }

        return CategoryEditResult(affectedCategoryIds, balancesBefore, balancesAfter)
    }
}
