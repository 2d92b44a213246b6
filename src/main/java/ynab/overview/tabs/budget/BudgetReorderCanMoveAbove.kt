/*
 * Asks the view model whether one row may move above another, by id.
 */
package ynab.overview.tabs.budget

internal class BudgetReorderCanMoveAbove(
    private val viewModel: BudgetViewModel
) {

    fun invoke(movingId: String, targetId: String): Boolean {
        return viewModel.canMoveAbove(movingId, targetId)
    }
}
