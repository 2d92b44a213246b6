/*
 * Wraps BudgetViewModel.applyEdit as a suspend function value that takes an id and an edit.
 */
package ynab.overview.tabs.budget

import ynab.sharedlibrary.v8.ValidationErrorCollection

/**
 * As a data class, two references to the same view model compare equal.
 */
internal data class BudgetViewModelCommitEditsReference(
    private val receiver: BudgetViewModel
) : suspend (
    String,
    BudgetEditAction,
) -> ValidationErrorCollection? {
    override suspend operator fun invoke(id: String, edit: BudgetEditAction): ValidationErrorCollection? {
        return receiver.applyEdit(id, edit)
    }
}
