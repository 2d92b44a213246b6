/*
 * Cancels the held editor's changes, then suspends until the view model's navigation hub is ready.
 */
package ynab.overview.tabs.budget.bulkassign

import timber.log.Timber

internal class BulkAssignViewModelHandle4(
    private val selection: CategoryEditorHolder,
    private val viewModel: BulkAssignViewModel
) {
    suspend operator fun invoke() {
        val editor = selection.editor
        val result = editor.cancel()
        if (result.hasErrors) {
            // An error is only logged, so the navigation wait below still runs.
            Timber.wtf("BulkAssignCategoryEditor::cancel returned unexpected error.")
        }

        val navigationManager = viewModel.navigationHub
        navigationManager.awaitReady()
    }
}
