/*
 * Asks the user whether to continue to log in, reporting PressedContinueToLogIn on confirm and
 * DismissedDialog on dismiss.
 */
package app.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.alertdialogs.showTwoButtonDialog
import ynab.auth.StringResources
import ynab.auth.compose.screens.LogInEvent

@Composable
fun AuthScreen(
    onAction: (LogInEvent) -> Unit,
) {
    // All four strings are resolved from resources on each composition before the dialog is built.
    val alertTitle = stringResource(StringResources.continueToLogInTitle)
    val alertMessage = stringResource(StringResources.continueToLogInMessage)
    val primaryButtonText = stringResource(StringResources.continueToLogInButton)
    val secondaryButtonText = stringResource(StringResources.continueToLogInDismissButton)
    showTwoButtonDialog(
        title = alertTitle,
        text = alertMessage,
        confirmButtonText = primaryButtonText,
        onConfirmRequest = { onAction(LogInEvent.PressedContinueToLogIn) },
        dismissButtonText = secondaryButtonText,
        onDismissRequest = { onAction(LogInEvent.DismissedDialog) },
    )
}
