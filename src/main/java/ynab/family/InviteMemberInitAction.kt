/*
 * Events raised while invite-member setup runs: dismissing a setup failure or an alert, or
 * pressing a button that carries an action descriptor.
 */
package ynab.family

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed interface InviteMemberInitAction {
  data object DismissInitializationFailure : InviteMemberInitAction

  data object DismissedAlert : InviteMemberInitAction

  data class PressedButton(val identifier: String, val action: ViewStateModelActionDescriptor) :
    InviteMemberInitAction
}
