/*
 * Unwraps a triggered view-state action and passes it first to the view model's generic handling,
 * then to its side-effect step.
 */
package ynab.overview.tabs.budget.bulkassign

internal class BulkAssignViewModelHandle5(
    private val action: BulkAssignAction.ViewStateActionTriggered,
    private val viewModel: BulkAssignViewModel
) {
    suspend operator fun invoke() {
        val uiAction = action.viewStateAction
        viewModel.handleGenericAction(uiAction)
        viewModel.performActionSideEffects(uiAction)
    }
}
