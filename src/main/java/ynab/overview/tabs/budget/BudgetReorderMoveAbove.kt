/*
 * Tells the view model to move one row above another, by id.
 */
package ynab.overview.tabs.budget

internal class BudgetReorderMoveAbove(
    private val viewModel: BudgetViewModel
) {

    fun dispatchMoveAbove(movingId: String, targetId: String) {
        viewModel.moveAbove(movingId, targetId)
    }
}
