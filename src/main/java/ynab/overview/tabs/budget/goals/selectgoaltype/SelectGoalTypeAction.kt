/*
 * Wraps a view-state UiAction so the view model receives one action type.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import ynab.shared_library_ui.UiAction

sealed class SelectGoalTypeAction {
    class ViewStateChanged(
        val viewStateAction: UiAction
    ) : SelectGoalTypeAction()
}
