/*
 * Moves focus to a validation error's row, passing both identifiers from the action to
 * focusErrorRow.
 */
package ynab.overview.tabs.budget

import app.category.CategoryAction

internal class BudgetViewModelValidationErrorsAction(
    private val model: BudgetViewModel,
    private val action: CategoryAction
) {
    suspend operator fun invoke() {
        // The cast happens on each invoke, and any action other than ErrorOccurred throws
        // ClassCastException.
        val validationErrorsAction = action as CategoryAction.ErrorOccurred
        model.focusErrorRow(
            errorIdentifier = validationErrorsAction.errorIdentifier,
            errorViewStateIdentifier = validationErrorsAction.errorViewStateIdentifier
        )
    }
}
