/*
 * A failed sign-up is either a wrapped auth error view state or an existing account.
 */
package ynab.auth.compose.screens

import app.invite.AuthErrorViewState

sealed interface SignUpFailure {
  data class AuthError(val authError: AuthErrorViewState) : SignUpFailure

  data object AccountAlreadyExists : SignUpFailure
}
