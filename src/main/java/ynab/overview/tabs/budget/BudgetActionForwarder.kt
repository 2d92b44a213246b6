/*
 * Passes each category action unchanged to the budget view model's handler.
 */
package ynab.overview.tabs.budget

import app.category.CategoryAction

internal class BudgetActionForwarder(
    private val viewModel: BudgetViewModel
) {

    fun handleAction(action: CategoryAction) {
        viewModel.handle(action)
    }
}
