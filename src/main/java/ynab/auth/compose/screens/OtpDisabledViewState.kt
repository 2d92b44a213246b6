/*
 * Holds the helper-alert state and optional auth alert that OtpDisabledScreen renders; a null
 * authAlert means no dialog.
 */
package ynab.auth.compose.screens

import app.invite.AcceptInviteViewState
import app.invite.AuthAlertState

data class OtpDisabledViewState(
    val acceptInviteHelperViewState: AcceptInviteViewState,
    val authAlert: AuthAlertState<AlertAction>?
)
