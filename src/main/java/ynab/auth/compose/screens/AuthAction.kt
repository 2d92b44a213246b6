/*
 * Lists the events the password-entry screen reports through onAction; only UpdatedPassword
 * carries data.
 */
package ynab.auth.compose.screens

sealed interface AuthAction {

    data class UpdatedPassword(val password: String) : AuthAction

    data object DismissedError : AuthAction

    data object PressedSavePasswordButton : AuthAction

    data object DismissedAuthAlert : AuthAction

    data object PressedReturnToLogInButton : AuthAction
}
