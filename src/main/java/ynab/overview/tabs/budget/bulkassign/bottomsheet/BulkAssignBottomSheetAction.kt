/*
 * Wraps a generic UI action coming from the bulk-assign bottom sheet's view state.
 */
package ynab.overview.tabs.budget.bulkassign.bottomsheet

import ynab.shared_library_ui.UiAction

sealed class BulkAssignBottomSheetAction {

    class ViewStateAction(val action: UiAction) : BulkAssignBottomSheetAction()
}
