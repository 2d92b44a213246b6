/*
 * Resets the budget manager's FTUE state, then reloads the budget tab's data.
 */
package ynab.overview.tabs.budget

import timber.log.Timber

internal class BudgetViewModelResetFtueAction(
    private val model: BudgetViewModel
) {
    suspend fun invoke() {
        // When the state isn't Loaded, the code logs a warning and returns before the reset or the
        // reload.
        val modelTabState = model.tabState as? BudgetTabState.Loaded

        modelTabState ?: run {
            Timber.w(IllegalStateException("Budget tab state not Loaded. " +
                "Cannot reset FTUE flow."))
            return
        }

        val budgetManager = modelTabState.budgetManager
        budgetManager.resetFTUE()

        val budgetTab = model.budgetTab
        // Runs only after resetFTUE returns, so the reload sees the reset state.
        budgetTab.reloadData()
    }
}
