/*
 * Runs the view model's runCalcsAndRefresh use case, passing true to execute, as one suspend call.
 */
package ynab.overview.tabs.budget.bulkassign

internal class BulkAssignViewModelHandle3(
    private val viewModel: BulkAssignViewModel
) {
    suspend operator fun invoke() {
        val runCalcsAndRefreshUseCase = viewModel.runCalcsAndRefresh
        runCalcsAndRefreshUseCase.execute(true)
    }
}
