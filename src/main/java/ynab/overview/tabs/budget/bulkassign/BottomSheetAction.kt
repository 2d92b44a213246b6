/*
 * Bottom-sheet events: show a sheet for a given view state, or report a picked item by its index.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.ActionSheetViewState

sealed class BottomSheetAction {
    data class ShowBottomSheet(val viewState: ActionSheetViewState): BottomSheetAction()
    class BottomSheetItemSelected(val index: Int): BottomSheetAction()
}
