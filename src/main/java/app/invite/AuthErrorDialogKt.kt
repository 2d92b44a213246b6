/*
 * Shows an AuthErrorViewState as a dialog and reports the user's choice to onAction as an
 * AuthErrorAction.
 */
package app.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.alertdialogs.showSingleButtonDialog
import app.alertdialogs.showTwoButtonDialog
import ynab.auth.StringResources
import ynab.auth.compose.dialogs.AuthErrorAction
import ynab.uicomponents.UiStringIds

@Composable
fun AuthErrorDialog(
    viewState: AuthErrorViewState,
    onAction: (AuthErrorAction) -> Unit,
) {
    // When the view state asks for the prompt, the confirm button offers password recovery and
    // reports PressedForgotPasswordButton, while the dismiss button reports Dismissed.
    if (viewState.showForgotPasswordPrompt) {
        showTwoButtonDialog(
            title = viewState.title,
            text = viewState.message,
            confirmButtonText = stringResource(StringResources.forgotPasswordButton),
            onConfirmRequest = { onAction(AuthErrorAction.PressedForgotPasswordButton) },
            dismissButtonText = stringResource(StringResources.authErrorDismissButton),
            onDismissRequest = { onAction(AuthErrorAction.Dismissed) },
        )
    } else {
        // Without the prompt there is one Dismiss button, and tapping it or dismissing the dialog
        // both report Dismissed.
        showSingleButtonDialog(
            title = viewState.title,
            confirmButtonText = stringResource(UiStringIds.dismissButton),
            onConfirmRequest = { onAction(AuthErrorAction.Dismissed) },
            onDismissRequest = { onAction(AuthErrorAction.Dismissed) },
            text = viewState.message,
        )
    }
}
