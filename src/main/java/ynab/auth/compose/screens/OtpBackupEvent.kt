/*
 * Defines a closed set of user events for a backup-code screen: code edits, button presses, and
 * dismissals of auth alerts, errors and identified helper alerts.
 */
package ynab.auth.compose.screens

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed interface OtpBackupEvent {
    data class DismissedHelperAlert(val identifier: String) : OtpBackupEvent
    /**
     * Carries both the alert identifier and the chosen action descriptor, so a handler knows which
     * alert was acted on and what to do.
     */
    data class PressedHelperAlertButton(
        val identifier: String,
        val action: ViewStateModelActionDescriptor
    ) : OtpBackupEvent
    data class UpdatedCode(val code: String) : OtpBackupEvent
    data object DismissedAuthAlert : OtpBackupEvent
    data object PressedAccountSettingsButton : OtpBackupEvent
    data object PressedHelpButton : OtpBackupEvent
    data object PressedVerifyButton : OtpBackupEvent
    data object DismissedError : OtpBackupEvent
}
