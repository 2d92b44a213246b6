/*
 * Logs a user in with Apple, email or Google credentials, optionally including a one-time or
 * backup code. The credentials subtype picks which auth service call is made. The raw service
 * result goes back to the caller unchanged and is never thrown. A logged-in analytics event,
 * tagged with the provider, is sent only when the caller asks for it and the result is neither
 * OtpRequired nor Failure.
 */
package ynab.auth.usecases

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import ynab.auth.AuthService
import ynab.auth.Credentials

class LogInUseCase(
  private val authService: AuthService,
  private val analytics: AnalyticsTracker,
) {
  /**
   * A null code is passed straight through to the service.
   */
  private suspend fun performLogInApple(
    token: String,
    email: String,
    otpOrBackupCode: String?,
    sendAnalytics: Boolean,
  ): AuthService.AuthResult {
    val result =
      authService.confirmEmailOtp(
        token = token,
        email = email,
        otp = otpOrBackupCode,
      )

    // SyncError still counts as a login here. For example, a first call without a code that
    // returns OtpRequired logs nothing, and a retry with the code that returns Success logs
    // exactly one event.
    if (
      result !is AuthService.AuthResult.OtpRequired &&
      result !is AuthService.AuthResult.Failure && sendAnalytics
    ) {
      analytics.logEvent2(
        AnalyticsEvent.LoggedIn(
          logInMethod = DisplayOption.LoginProvider.Apple,
        ),
      )
    }

    return result
  }

  /**
   * Email login sends the password, not a token.
   */
  private suspend fun performLogInEmail(
    email: String,
    password: String,
    otpOrBackupCode: String?,
    sendAnalytics: Boolean,
  ): AuthService.AuthResult {
    val result =
      authService.signInWithOtp(
        email = email,
        password = password,
        otp = otpOrBackupCode,
      )

    // The same rule as the Apple path, with only the provider tag changed.
    if (
      result !is AuthService.AuthResult.OtpRequired &&
      result !is AuthService.AuthResult.Failure && sendAnalytics
    ) {
      analytics.logEvent2(
        AnalyticsEvent.LoggedIn(
          logInMethod = DisplayOption.LoginProvider.Email,
        ),
      )
    }

    return result
  }

  /**
   * Google login goes through verifyOtp with its token.
   */
  private suspend fun performLogInGoogle(
    token: String,
    email: String,
    otpOrBackupCode: String?,
    sendAnalytics: Boolean,
  ): AuthService.AuthResult {
    val result =
      authService.verifyOtp(
        token = token,
        email = email,
        otp = otpOrBackupCode,
      )

    if (
      result !is AuthService.AuthResult.OtpRequired &&
      result !is AuthService.AuthResult.Failure && sendAnalytics
    ) {
      analytics.logEvent2(
        AnalyticsEvent.LoggedIn(
          logInMethod = DisplayOption.LoginProvider.Google,
        ),
      )
    }

    return result
  }

  /**
   * The sendAnalytics flag lets the caller suppress the event. Callers must handle OtpRequired
   * themselves, for example by asking for a code and calling again with it.
   */
  suspend fun execute(
    credentials: Credentials,
    sendAnalytics: Boolean,
  ): AuthService.AuthResult {
    return when (credentials) {
      is Credentials.Apple -> {
        performLogInApple(
          token = credentials.token,
          email = credentials.email,
          otpOrBackupCode = credentials.otpOrBackupCode,
          sendAnalytics = sendAnalytics,
        )
      }
      is Credentials.Email -> {
        performLogInEmail(
          email = credentials.email,
          password = credentials.password,
          otpOrBackupCode = credentials.otpOrBackupCode,
          sendAnalytics = sendAnalytics,
        )
      }
      is Credentials.Google -> {
        performLogInGoogle(
          token = credentials.token,
          email = credentials.email,
          otpOrBackupCode = credentials.otpOrBackupCode,
          sendAnalytics = sendAnalytics,
        )
      }
    }
  }
}
