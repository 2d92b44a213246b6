package ynab.overview.tabs.budget

import ynab.sharedlibrary.v8.ValidationErrorCollection

/**
 * A data class, so two references to the same BudgetViewModel compare equal.
 */
internal data class BudgetViewModelCommitEditsReference(
    private val receiver: BudgetViewModel
) : suspend (
    String,
    InlineBudgetEdit?,
) -> ValidationErrorCollection {
    override suspend operator fun invoke(id: String, edit: InlineBudgetEdit?): ValidationErrorCollection {
        return receiver.commitEdit(id, edit)
    }
}
