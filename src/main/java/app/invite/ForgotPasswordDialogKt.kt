/*
 * Shows a one-button forgot-password dialog with the given email formatted into its message.
 */
package app.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.alertdialogs.showSingleButtonDialog
import ynab.auth.StringResources
import ynab.uicomponents.UiStringIds

@Composable
fun ForgotPasswordDialog(
    email: String,
    onDismiss: () -> Unit,
) {
    showSingleButtonDialog(
        title = stringResource(StringResources.forgotPasswordTitle),
        text = stringResource(StringResources.forgotPasswordMessage, email),
        confirmButtonText = stringResource(UiStringIds.dismissButton),
        onConfirmRequest = onDismiss,
        onDismissRequest = onDismiss,
    )
}
