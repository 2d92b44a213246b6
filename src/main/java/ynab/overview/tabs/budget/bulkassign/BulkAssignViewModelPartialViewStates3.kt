/*
 * Hands back the editor it is passed as the step's result, unchanged.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.AssignModeEditor

internal class BulkAssignViewModelPartialViewStates3 {
    suspend operator fun invoke(
        editor: AssignModeEditor,
        unit: Unit
    ): AssignModeEditor = editor
}
