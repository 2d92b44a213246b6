package ynab.overview.tabs.budget

import timber.log.Timber
import ynab.overview.tabs.budget.BudgetTabState.LoadedBudgetTabState

internal class BudgetViewModelResetFtueAction(
    private val model: BudgetViewModel
) {
    suspend fun invoke() {
        val modelTabState = model.getModelTabState() as? LoadedBudgetTabState

        // If the tab is not loaded, this logs a warning and returns without resetting or
        // refreshing.
        modelTabState ?: run {
            Timber.w(IllegalStateException("Budget tab state not Loaded. " +
                "Cannot reset FTUE flow."))
            return
        }

        val budgetManager = modelTabState.getBudgetManager()
        budgetManager.resetFTUE()

        // The refresh runs only after resetFTUE returns.
        val budgetTab = model.getBudgetTab()
        budgetTab.refresh()
    }
}
