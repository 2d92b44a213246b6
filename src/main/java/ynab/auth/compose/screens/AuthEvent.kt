/*
 * Defines a closed set of authentication events (button presses, Apple and Google sign-in results,
 * email and password edits, and dismissals), so a `when` expression over AuthEvent must handle
 * every case.
 */
package ynab.auth.compose.screens

sealed interface AuthEvent {
  public data object PressedLogInAppleButton : AuthEvent
  /**
   * Unlike LogInGoogle, this variant carries a name, and that name may be null.
   */
  public data class LogInApple(
    val token: String,
    val email: String,
    val name: String?,
  ) : AuthEvent
  public data class FailedAppleSso(val throwable: Throwable) : AuthEvent

  public data object PressedLogInGoogleButton : AuthEvent
  public data class LogInGoogle(
    val token: String,
    val email: String,
  ) : AuthEvent

  public data object PressedLogInEmailButton : AuthEvent
  public data class UpdatedEmail(val email: String) : AuthEvent
  public data class UpdatedPassword(val password: String) : AuthEvent

  public data object PressedForgotPasswordButton : AuthEvent
  public data object PressedAccountSettingsButton : AuthEvent
  public data object PressedDebugButton : AuthEvent

  public data object DismissedError : AuthEvent
  public data object DismissedAuthAlert : AuthEvent
}
