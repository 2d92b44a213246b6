package ynab.auth.compose.screens

import app.invite.AuthErrorViewState

/**
 * Only showConfirmation has a default (false). Callers must always pass isWaiting and authError.
 */
data class ForgotPasswordViewState(
    val email: String,
    val isWaiting: Boolean,
    val showConfirmation: Boolean = false,
    val authError: AuthErrorViewState?
)
{
    // The request can be sent once an email is entered and no request is in flight
    val isSubmittable: Boolean
        get() = email.isNotBlank() && isWaiting.not()
}
