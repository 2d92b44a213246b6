/*
 * Defines user actions for account creation: editing email, pressing send, dismissing an error or
 * confirmation.
 */
package ynab.auth.compose.screens

sealed interface CreateAccountAction {
    data class UpdatedEmail(val email: String) : CreateAccountAction
    data object PressedSendButton : CreateAccountAction
    data object DismissedError : CreateAccountAction
    data object DismissedConfirmation : CreateAccountAction
}
