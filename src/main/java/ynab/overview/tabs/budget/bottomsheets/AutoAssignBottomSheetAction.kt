/*
 * Defines the user actions that the auto-assign bottom sheet forwards to its view model.
 */
package ynab.overview.tabs.budget.bottomsheets

import ynab.shared_library_ui.UiAction

sealed class AutoAssignBottomSheetAction {
    class ViewStateActionWrapper(
        val viewStateAction: UiAction,
    ) : AutoAssignBottomSheetAction()
}
