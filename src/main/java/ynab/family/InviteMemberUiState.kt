/*
 * Holds what the invite-member form renders: the shared library's FamilyInviteMemberViewState, an
 * optional alert and a submitting flag. The companion's EMPTY gives a fully populated, non-null
 * starting value, so a holder of this type never needs null for "no data yet". Because it is a
 * data class, a change is made by copy, for example replacing state while alert and submitting
 * stay as they were.
 */
package ynab.family

import ynab.sharedlibrary.v8.FamilyInviteMemberViewState
import ynab.sharedlibrary.v8.FormTextFieldViewState
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.ui_utils.AndroidAlertLabels

/**
 * Equality is structural across state, alert and submitting, so two instances built from equal
 * parts compare equal. A null alert is the "no alert" case, as in EMPTY.
 */
internal data class InviteMemberUiState(
  val state: FamilyInviteMemberViewState,
  val alert: AndroidAlertLabels?,
  val submitting: Boolean
) {
  /**
   * EMPTY is created once when the companion initializes, and each access returns that same
   * instance. Its type fields are set to FamilyInviteMember and FormTextField, and its image
   * descriptor to None.
   */
  companion object {
    /**
     * Blank starting value. Every text is empty, both text fields have an empty value, the invite
     * button is disabled, there is no invite-sent card and no budgets. There is no alert and
     * submitting is false.
     */
    val EMPTY: InviteMemberUiState =
        InviteMemberUiState(
            state =
                FamilyInviteMemberViewState(
                    identifier = "",
                    type = ViewStateModelType.FamilyInviteMember,
                    headerImageDescriptor = ViewStateModelImageDescriptor.None,
                    title = "",
                    headerText = "",
                    planManagerNameLabel = "",
                    planManagerNameValue = "",
                    remainingInvites = "",
                    inviteeNameInputViewState =
                        FormTextFieldViewState(
                            identifier = "",
                            type = ViewStateModelType.FormTextField,
                            value = "",
                            placeholder = "",
                            title = "",
                        ),
                    inviteeEmailInputViewState =
                        FormTextFieldViewState(
                            identifier = "",
                            type = ViewStateModelType.FormTextField,
                            value = "",
                            placeholder = "",
                            title = "",
                        ),
                    inviteButtonText = "",
                    isInviteButtonEnabled = false,
                    closeButtonText = "",
                    inviteSentAlertCardViewState = null,
                    budgetsToShareViewStates = emptyList(),
                ),
            alert = null,
            submitting = false)
  }
}
