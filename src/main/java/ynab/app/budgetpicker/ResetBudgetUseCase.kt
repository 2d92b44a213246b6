/*
 * Resets a budget on the shared library's JS dispatcher: it clears the stored selection, backs up
 * and resets the database, rebuilds current-month data, then reads, activates and returns the
 * budget.
 */
package ynab.app.budgetpicker

import java.time.YearMonth

import kotlinx.coroutines.withContext

import ynab.app.UserSessionManager
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.ActiveBudget
import ynab.app.budget.BudgetReader
import ynab.sharedlibrary.v8.V8SharedLibrary

class ResetBudgetUseCase(
  private val sharedLibrary: V8SharedLibrary,
  private val budgetReader: BudgetReader,
  private val budgetSwitcher: BudgetSwitcher,
  private val userData: UserSessionManager,
) {
  suspend fun execute(budgetId: String): ActiveBudget {
    return withContext(sharedLibrary.jsDispatcher) {
      // Selection is cleared first, so if a later step throws, no previous budget remains active.
      userData.clearBudgetVersionId()
      budgetSwitcher.clearActiveBudget()

      sharedLibrary.backupDatabase()
      sharedLibrary.resetBudget(budgetId)
      // YearMonth.now() reads the system clock in the default time zone.
      sharedLibrary.ensureDataForMonthExists(YearMonth.now())
      sharedLibrary.generatePendingTransactions()
      sharedLibrary.performPendingCalculations()

      val budget = budgetReader.getActiveBudget(budgetId)

      budgetSwitcher.activateBudget(budget)

      budget
    }
  }
}
