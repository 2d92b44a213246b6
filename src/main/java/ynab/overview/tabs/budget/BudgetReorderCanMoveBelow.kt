/*
 * Asks the view model whether one row may move below another, by id.
 */
package ynab.overview.tabs.budget

internal class BudgetReorderCanMoveBelow(
    private val viewModel: BudgetViewModel
) {

    fun invoke(movingId: String, targetId: String): Boolean {
        return viewModel.canMoveBelow(movingId, targetId)
    }
}
