/*
 * Holds the state LandingPageScreen renders, deriving isSubmittable from isWaiting and code.
 */
package ynab.auth.compose.screens

import app.invite.AcceptInviteViewState
import app.invite.AuthAlertState
import app.invite.AuthErrorViewState

data class OtpConfirmationViewState(
    val code: String,
    val isWaiting: Boolean,
    val authAlert: AuthAlertState<OtpBackupEvent>?,
    val authError: AuthErrorViewState?,
    val acceptInviteHelperViewState: AcceptInviteViewState,
) {
    /**
     * A whitespace-only code such as "  " counts as blank, giving false.
     */
    val isSubmittable: Boolean
        get() = !isWaiting && code.isNotBlank()
}
