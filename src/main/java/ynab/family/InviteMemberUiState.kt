package ynab.family

import ynab.sharedlibrary.v8.FamilyInviteMemberViewState
import ynab.sharedlibrary.v8.FormTextFieldViewState
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.ui_utils.AndroidAlertLabels

internal data class InviteMemberUiState(
  val state: FamilyInviteMemberViewState,
  val alert: AndroidAlertLabels?,
  val submitting: Boolean
) {
  companion object {
    /**
     * Blank starting value. Every text is empty, both text fields have an empty value and error
     * text, emailValid is false, matchingMember is null and budgets is empty. There is no alert
     * and submitting is false.
     */
    val EMPTY: InviteMemberUiState =
        InviteMemberUiState(
            state =
                FamilyInviteMemberViewState(
                    id = "",
                    type = ViewStateModelType.FamilyInviteMember,
                    backgroundImageDescriptor = ViewStateModelImageDescriptor.None,
                    title = "",
                    subtitle = "",
                    newMemberSubtitle = "",
                    matchingMemberSubtitle = "",
                    "",
                    name =
                        FormTextFieldViewState(
                            identifier = "",
                            type = ViewStateModelType.FormTextField,
                            errorText = "",
                            title = "",
                            value = "",
                        ),
                    email =
                        FormTextFieldViewState(
                            identifier = "",
                            type = ViewStateModelType.FormTextField,
                            errorText = "",
                            title = "",
                            value = "",
                        ),
                    emailHelper = "",
                    emailValid = false,
                    newMemberMessage = "",
                    matchingMember = null,
                    budgets = emptyList(),
                ),
            alert = null,
            submitting = false)
  }
}
