/*
 * Returns the given pair of view state and editor unchanged, as the same Pair instance.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.AssignModeEditor

internal class BulkAssignViewModelPartialViewStates5 {
    suspend operator fun invoke(
        budgetAndEditor: Pair<BulkAssignViewState, AssignModeEditor>,
        unit: Any?
    ): Pair<BulkAssignViewState, AssignModeEditor> = budgetAndEditor
}
