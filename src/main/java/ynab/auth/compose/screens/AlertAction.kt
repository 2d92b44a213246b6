/*
 * Lists the alert events a screen reports: plain dismissal, dismissing or pressing a button on an
 * identified helper alert, and auth-alert dismissal.
 */
package ynab.auth.compose.screens

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed interface AlertAction {
    data object Dismissed : AlertAction
    data class DismissedHelperAlert(val identifier: String) : AlertAction
    data class PressedHelperAlertButton(
        val identifier: String,
        val action: ViewStateModelActionDescriptor
    ) : AlertAction

    data object DismissedAuthAlert : AlertAction
}
