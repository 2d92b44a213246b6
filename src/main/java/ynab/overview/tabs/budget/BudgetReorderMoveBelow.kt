/*
 * Tells the view model to move one row below another, by id.
 */
package ynab.overview.tabs.budget

internal class BudgetReorderMoveBelow(
    private val viewModel: BudgetViewModel
) {

    fun dispatchMoveBelow(movingId: String, targetId: String) {
        viewModel.moveBelow(movingId, targetId)
    }
}
