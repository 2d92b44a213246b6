package ynab.app.freshstart

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import java.time.Clock
import java.time.YearMonth
import kotlinx.coroutines.withContext
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.ActiveBudget
import ynab.app.budget.BudgetReader
import ynab.sharedlibrary.v8.V8SharedLibrary

class FreshStartUseCase(
    private val sharedLibrary: V8SharedLibrary,
    private val budgetReader: BudgetReader,
    private val budgetSwitcher: BudgetSwitcher,
    private val analytics: AnalyticsTracker,
    private val clock: Clock,
) {
  suspend fun execute(): ActiveBudget = with(sharedLibrary) {
    withContext(jsDispatcher) {
      syncAllData()

      // Throws if no budget is active, before anything has been cleared.
      val previousBudget = budgetSwitcher.currentBudget!!

      budgetSwitcher.clearActiveBudget()

      // On failure the previous budget is reactivated and the error rethrown, so the caller is not
      // left without an active budget.
      val newActiveBudget: String = try {
        doFreshStart()
      } catch (e: Exception) {
        // Switch back to the previous budget when the fresh start fails
        budgetSwitcher.activateBudget(previousBudget)

        throw e
      }

      try {
        setActiveBudget(newActiveBudget)
      } catch (e: Exception) {
        // Switch back to the previous budget when the new budget cannot be made active; once it
        // is, the shared library and the switcher are both on the new budget
        budgetSwitcher.activateBudget(previousBudget)

        throw e
      }
      // The month comes from the injected clock, not the system default.
      ensureDataForMonthExists(YearMonth.now(clock))

      generatePendingTransactions()
      performPendingCalculations()

      val budget = budgetReader.getActiveBudget(newActiveBudget)
      analytics.logEvent2(AnalyticsEvent.MadeFreshStart)

      budgetSwitcher.activateBudget(budget)

      return@withContext budget
    }
  }
}
