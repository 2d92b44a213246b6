package ynab.auth.compose.screens

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

/**
 * Events for the verification screen; helper alert events carry the alert identifier so the
 * handler knows which alert closed.
 */
sealed interface VerificationEvent {
    data class DismissedHelperAlert(val identifier: String) : VerificationEvent
    data class PressedHelperAlertButton(
        val identifier: String,
        val action: ViewStateModelActionDescriptor
    ) : VerificationEvent
    data class UpdatedCode(val code: String) : VerificationEvent
    data object DismissedAuthAlert : VerificationEvent
    data object PressedAccountSettingsButton : VerificationEvent
    data object PressedHelpButton : VerificationEvent
    data object PressedVerifyButton : VerificationEvent
    data object DismissedError : VerificationEvent
}
