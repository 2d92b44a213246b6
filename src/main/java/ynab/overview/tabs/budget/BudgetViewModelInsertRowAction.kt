/*
 * Moves focus to a newly inserted row, using the index carried by the action.
 */
package ynab.overview.tabs.budget

import app.category.CategoryAction

internal class BudgetViewModelInsertRowAction(
    private val model: BudgetViewModel,
    private val action: CategoryAction
) {
    suspend operator fun invoke() {
        // Any other CategoryAction subtype throws ClassCastException here.
        val insertRowAction = action as CategoryAction.IndexSelected
        model.focusInsertedRow(insertRowAction.index)
    }
}
