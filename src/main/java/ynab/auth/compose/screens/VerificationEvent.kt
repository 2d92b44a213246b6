/*
 * Actions the code-verification screen can send, one sealed case each; only UpdatedCode carries
 * data, the typed code.
 */
package ynab.auth.compose.screens

sealed interface VerificationEvent {
  data object DismissedAuthAlert : VerificationEvent

  data class UpdatedCode(val code: String) : VerificationEvent

  data object PressedVerifyButton : VerificationEvent

  data object PressedHelpButton : VerificationEvent

  data object DismissedError : VerificationEvent

  data object PressedAccountSettingsButton : VerificationEvent
}
