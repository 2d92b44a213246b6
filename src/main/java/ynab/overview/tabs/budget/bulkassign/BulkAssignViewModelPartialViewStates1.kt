/*
 * Passes the given editor straight through, returning the same instance as its result.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.app.budget.ActiveBudgetHolder
import ynab.sharedlibrary.v8.AssignModeEditor

internal class BulkAssignViewModelPartialViewStates1 {
    suspend operator fun invoke(editor: AssignModeEditor, activeBudgetHolder: ActiveBudgetHolder): AssignModeEditor {
        return editor
    }
}
