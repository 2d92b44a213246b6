package ynab.family

import ynab.sharedlibrary.v8.FamilyEditNameViewState
import ynab.sharedlibrary.v8.FamilyMemberDetailsViewState
import ynab.ui_utils.AndroidAlertLabels

/**
 * State of member details screen
 */
sealed interface MemberDetailsScreenState {
    /**
     * During initialization, the view should show a placeholder
     */
    data object Initializing : MemberDetailsScreenState

    /**
     * Display alerts if not null and the state
     */
    data class Ready(
        val state: FamilyMemberDetailsViewState,
        val editName: FamilyEditNameViewState?,
        val alert: AndroidAlertLabels?,
        val waiting: Boolean
    ) : MemberDetailsScreenState

    /**
     * Fatal error with the alert to show
     */
    data class FatalError(val alert: AndroidAlertLabels) : MemberDetailsScreenState
}
