/*
 * Registers an account through AuthService using Apple, email or Google credentials, then maps the
 * AuthResult to a LoggedInUser or a thrown error. Each credential type has its own private helper.
 * Each helper calls a different AuthService method and then logs a CompletedSignUp analytics event
 * with the matching login method. A sync error triggers logOut before its error is rethrown. An
 * OTP request right after registration is treated as an illegal state.
 */
package ynab.auth.usecases

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import ynab.auth.AuthService
import ynab.auth.Credentials
import ynab.userstore.LoggedInUser

internal class SignUpUseCase(
    private val authService: AuthService,
    private val analytics: AnalyticsTracker,
    private val logOut: LogOut,
) {
    /**
     * Registers a new account with [credentials] and returns the signed-in user.
     * On a sync error the user is logged out again before the error is thrown.
     */
    suspend fun execute(
        credentials: Credentials,
    ): LoggedInUser = when (val result = when (credentials) {
        is Credentials.Apple -> performSignUpApple(
            token = credentials.token,
            email = credentials.email,
            userName = credentials.userName,
        )
        is Credentials.Email -> performSignUpEmail(credentials.email, credentials.password)
        is Credentials.Google -> performSignUpGoogle(
            token = credentials.token,
            email = credentials.email,
        )
    }) {
        is AuthService.AuthResult.Success -> result.loggedInUser
        is AuthService.AuthResult.SyncError -> {
            logOut.logOut()
            throw result.error
        }
        // OtpRequired is matched by equality rather than by type, and error() throws
        // IllegalStateException with this message.
        AuthService.AuthResult.OtpRequired -> error("OTP should not be required immediately after registering an account")
        is AuthService.AuthResult.Failure -> throw result.throwable
    }
    
    private suspend fun performSignUpApple(
        token: String,
        email: String,
        userName: String?,
    ): AuthService.AuthResult = authService.registerAccount(
        token = token,
        email = email,
        userName = userName,
    ).also {
        // The event is logged after the call returns, whatever the AuthResult, so Failure and
        // SyncError results are also counted as completed sign-ups.
        analytics.logEvent2(
            AnalyticsEvent.CompletedSignUp(
                signUpMethod = DisplayOption.LoginMethod.Apple,
                utmCampaign = DisplayOption.SentinelValue.Ignored,
                utmContent = DisplayOption.ErrorValue.Ignored,
                utmMedium = DisplayOption.EmptyValue.Ignored,
                utmSource = DisplayOption.ZeroValue.Ignored,
            )
        )
    }
    
    /**
     * Email sign-up goes through signIn, not registerAccount, with the given email and password.
     */
    private suspend fun performSignUpEmail(
        email: String,
        password: String,
    ): AuthService.AuthResult = authService.signIn(email, password).also {
        analytics.logEvent2(
            AnalyticsEvent.CompletedSignUp(
                signUpMethod = DisplayOption.LoginMethod.Email,
                utmCampaign = DisplayOption.SentinelValue.Ignored,
                utmContent = DisplayOption.ErrorValue.Ignored,
                utmMedium = DisplayOption.EmptyValue.Ignored,
                utmSource = DisplayOption.ZeroValue.Ignored,
            )
        )
    }
    
    /**
     * Google sign-up uses signInWithSocialToken and, unlike the Apple path, passes no user name.
     */
    private suspend fun performSignUpGoogle(
        token: String,
        email: String,
    ): AuthService.AuthResult = authService.signInWithSocialToken(token = token, email = email).also {
        // As in the other paths, every UTM field carries an Ignored placeholder.
        analytics.logEvent2(
            AnalyticsEvent.CompletedSignUp(
                signUpMethod = DisplayOption.LoginMethod.Google,
                utmCampaign = DisplayOption.SentinelValue.Ignored,
                utmContent = DisplayOption.ErrorValue.Ignored,
                utmMedium = DisplayOption.EmptyValue.Ignored,
                utmSource = DisplayOption.ZeroValue.Ignored,
            )
        )
    }
}
