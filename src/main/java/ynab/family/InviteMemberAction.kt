/*
 * Closed set of user events for the invite-member form. Every event except DismissedAlert carries
 * the identifier of the element that raised it.
 */
package ynab.family

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

internal sealed interface InviteMemberAction {
  data object DismissedAlert : InviteMemberAction

  /**
   * Pairs the pressed button's identifier with its action descriptor.
   */
  data class PressedAlertButton(
    val identifier: String,
    val actionDescriptor: ViewStateModelActionDescriptor
  ) : InviteMemberAction

  data class PressedSubmit(val identifier: String) : InviteMemberAction

  data class UpdatedEmail(val identifier: String, val email: String) : InviteMemberAction

  data class UpdatedName(val identifier: String, val name: String) : InviteMemberAction

  data class ToggledBudgetSelection(val identifier: String) : InviteMemberAction
}
