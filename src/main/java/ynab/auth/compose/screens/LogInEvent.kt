/*
 * Lists the user actions and sign-in results the log-in screen reports, as one sealed type, so an
 * exhaustive when over it must handle each case.
 */
package ynab.auth.compose.screens

sealed interface LogInEvent {
  data class UpdatedEmail(val email: String) : LogInEvent

  data class UpdatedPassword(val password: String) : LogInEvent

  data object PressedSignUpEmailButton : LogInEvent

  data class SignUpGoogle(val token: String, val email: String) : LogInEvent

  /**
   * Only the Apple result carries a name, and it may be null, while the Google result has just a
   * token and an email.
   */
  data class SignUpApple(val token: String, val email: String, val name: String?) : LogInEvent

  data object PressedSignUpGoogleButton : LogInEvent

  data object PressedSignUpAppleButton : LogInEvent

  data class FailedAppleSso(val throwable: Throwable) : LogInEvent

  data object PressedContinueToLogIn : LogInEvent

  data object PressedTermsOfService : LogInEvent

  data object PressedPrivacyPolicy : LogInEvent

  data object PressedDebugButton : LogInEvent

  data object DismissedDialog : LogInEvent
}
