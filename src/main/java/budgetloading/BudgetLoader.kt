package budgetloading

import ynab.app.budget.ActiveBudget

/**
 * Opens a budget in the shared library and makes it the active one; isCached says the budget is
 * already stored on the device, so it is synced after opening.
 */
interface BudgetLoader {
    suspend fun execute(budgetId: String, isCached: Boolean): ActiveBudget
}
