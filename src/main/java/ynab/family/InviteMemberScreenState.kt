/*
 * Three stages of the invite-and-manage-members screen: a failure holding alert labels, setup in
 * progress, or a loaded view state with a separate loading flag.
 */
package ynab.family

import ynab.sharedlibrary.v8.FamilyInviteAndManageMembersViewState
import ynab.ui_utils.AndroidAlertLabels

internal sealed interface InviteMemberScreenState {
  data class InitializationFailure(val alert: AndroidAlertLabels) : InviteMemberScreenState

  data object Initializing : InviteMemberScreenState

  data class Ready(val state: FamilyInviteAndManageMembersViewState, val loading: Boolean) :
    InviteMemberScreenState
}
