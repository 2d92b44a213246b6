package ynab.overview.tabs.budget

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class BudgetViewModelSelectNoneAction(
    private val model: BudgetViewModel
) {
    suspend fun invoke() {
        // The selection is set even if the caller is cancelled meanwhile, and the caller then
        // resumes on its own context.
        withContext(NonCancellable) {
            model.setSelection(Selection.None)
        }
    }
}
