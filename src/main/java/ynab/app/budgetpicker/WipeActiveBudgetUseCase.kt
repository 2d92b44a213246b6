/*
 * Clears the switcher's active budget, then the stored budget version id, without switching
 * dispatcher.
 */
package ynab.app.budgetpicker

import ynab.app.UserSessionManager
import ynab.app.application.BudgetSwitcher

class WipeActiveBudgetUseCase(
  private val budgetSwitcher: BudgetSwitcher,
  private val userData: UserSessionManager,
) {
  suspend fun execute() {
    budgetSwitcher.clearActiveBudget()
    userData.clearBudgetVersionId()
  }
}
