/*
 * Returns the same editor instance it is passed, as a suspend step.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.AssignModeEditor

internal class BulkAssignViewModelPartialViewStates2 {
    suspend operator fun invoke(
        editor: AssignModeEditor,
        calculationUndoEvent: Any?
    ): AssignModeEditor = editor
}
