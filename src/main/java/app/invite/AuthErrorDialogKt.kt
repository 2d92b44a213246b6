package app.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.alertdialogs.oneButtonDialog
import app.alertdialogs.twoButtonDialog
import ynab.auth.StringResources
import ynab.auth.compose.dialogs.AuthErrorAction
import ynab.uicomponents.UiStringIds

@Composable
fun AuthErrorDialog(
    viewState: AuthErrorViewState,
    onAction: (AuthErrorAction) -> Unit,
) {
    // Only a password-invalid error offers forgot-password as the primary action. Every other
    // error gets a single dismiss button.
    if (viewState.showForgotPasswordPrompt) {
        twoButtonDialog(
            title = viewState.title,
            message = viewState.message,
            primaryButtonText = stringResource(StringResources.forgotPasswordButton),
            onPrimaryButtonClick = { onAction(AuthErrorAction.PressedForgotPasswordButton) },
            secondaryButtonText = stringResource(StringResources.authErrorDismissButton),
            onSecondaryButtonClick = { onAction(AuthErrorAction.Dismissed) },
        )
    } else {
        // Tapping the button and dismissing the dialog both send Dismissed, so callers handle a
        // single event.
        oneButtonDialog(
            title = viewState.title,
            buttonText = stringResource(UiStringIds.dismissButton),
            onButtonClick = { onAction(AuthErrorAction.Dismissed) },
            onDismissRequest = { onAction(AuthErrorAction.Dismissed) },
            message = viewState.message,
        )
    }
}
