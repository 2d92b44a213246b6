package ynab.family

import ynab.sharedlibrary.v8.FamilyShareBudgetMemberListViewState
import ynab.ui_utils.AndroidAlertLabels

/**
 * Screen states of the share budget member list; only Ready carries view state, and its alert is
 * shown when not null.
 */
sealed interface ShareBudgetMemberListScreenState {
    /**
     * During initialization, the view should show a placeholder
     */
    data object Initializing : ShareBudgetMemberListScreenState

    /**
     * Display alert if not null and the state
     */
    data class Ready(
        val state: FamilyShareBudgetMemberListViewState,
        val alert: AndroidAlertLabels?,
        val waiting: Boolean
    ) : ShareBudgetMemberListScreenState

    /**
     * Fatal error with the alert to show
     */
    data class FatalError(val alert: AndroidAlertLabels) : ShareBudgetMemberListScreenState
}
