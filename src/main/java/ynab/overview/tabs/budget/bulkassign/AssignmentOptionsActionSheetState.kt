/*
 * Reads the state of the editor's assignment options action sheet, or null when the editor has no
 * sheet.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.ActionSheetViewState
import ynab.sharedlibrary.v8.AssignModeEditor

internal suspend fun AssignModeEditor.assignmentOptionsActionSheetState(): ActionSheetViewState? {
    return getAssignmentOptionsActionSheet()
        ?.getState()
}
