package ynab.overview.tabs.budget

import kotlinx.coroutines.A0_2
import kotlinx.coroutines.withContext

internal class BudgetViewModelSelectNoneAction(
    private val model: BudgetViewModel
) {
    suspend fun invoke() {
        // The selection is set on A0_2.b, and the caller then resumes on its own context.
        withContext(A0_2.b) {
            model.setSelection(Selection.None)
        }
    }
}
