/*
 * Enumerates two user responses to an auth error: dismissing it, or pressing forgot password.
 */
package ynab.auth.compose.dialogs

enum class AuthErrorAction {
    Dismissed,
    PressedForgotPasswordButton
}
