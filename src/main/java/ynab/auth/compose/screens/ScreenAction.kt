/*
 * A closed set of screen events, each either a payload-free singleton or a data class carrying the
 * values it needs, such as entered text, an alert identifier with its action descriptor, or a
 * token and email. Since the interface is sealed, an exhaustive `when` over it must be updated
 * whenever a case is added.
 */
package ynab.auth.compose.screens

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed interface ScreenAction {
    data class UpdatedEmail(val email: String) : ScreenAction

    data class UpdatedPassword(val password: String) : ScreenAction

    data class DismissedHelperAlert(val identifier: String) : ScreenAction

    data class PressedHelperAlertButton(val identifier: String, val action: ViewStateModelActionDescriptor) : ScreenAction

    data object PressedLogInButton : ScreenAction

    data object PressedForgotPasswordButton : ScreenAction

    data object PressedSignUpEmailButton : ScreenAction

    data object PressedSignUpAppleButton : ScreenAction

    data object PressedSignUpGoogleButton : ScreenAction

    /**
     * Only the name may be null, so handlers must accept this event without a name.
     */
    data class SignUpApple(
        val token: String,
        val email: String,
        val name: String?,
    ) : ScreenAction

    data class SignUpGoogle(
        val token: String,
        val email: String,
    ) : ScreenAction

    data object PressedTermsOfService : ScreenAction

    data object PressedPrivacyPolicy : ScreenAction

    data object DismissedError : ScreenAction

    data class FailedAppleSso(val throwable: Throwable) : ScreenAction

    data object DismissedInviteCodeError : ScreenAction
}
