package ynab.overview.tabs.budget

import ynab.shared_library_ui.budget.BudgetAction

/**
 * Passes each budget action unchanged to the view model.
 */
internal class BudgetActionForwarder(
    private val viewModel: BudgetViewModel
) {

    fun handleAction(action: BudgetAction) {
        viewModel.handle(action)
    }
}
