package ynab.auth.compose.screens

import app.invite.AuthAlertState
import app.invite.AuthErrorViewState

/**
 * A whitespace-only password leaves isSubmittable false, as does any request in flight.
 */
data class ResetPasswordViewState(
    val password: String,

    /** Whether a request is in flight. */
    val isWaiting: Boolean,

    val authAlert: AuthAlertState<AuthAction>?,
    val authError: AuthErrorViewState?,
) {
    /** True when a non-blank password is entered and no request is in flight. */
    val isSubmittable: Boolean
        get() = password.isNotBlank() && !isWaiting
}
