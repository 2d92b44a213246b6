/*
 * Immutable snapshot of the log-in form and its status.
 */
package ynab.auth.compose.screens

import app.invite.AuthAlertState
import app.invite.AuthErrorViewState

data class LogInViewState(
    val email: String,
    val password: String,
    val isWaiting: Boolean,
    val authAlert: AuthAlertState<AuthEvent>?,
    val authError: AuthErrorViewState?,
    val isDebugOptionAvailable: Boolean,
) {
  /**
   * Computed on each read: email "a@b" with password "   " gives false, since blank counts as
   * empty.
   */
  val canSubmit: Boolean
    get() = email.isNotBlank() && password.isNotBlank() && !isWaiting
}
