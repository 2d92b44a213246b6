package app.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.alertdialogs.oneButtonDialog
import ynab.auth.StringResources
import ynab.uicomponents.UiStringIds

@Composable
fun ForgotPasswordDialog(
    email: String,
    onDismiss: () -> Unit,
) {
    // The email fills the message's format argument. Both the button tap and an outside dismissal
    // call onDismiss.
    oneButtonDialog(
        title = stringResource(StringResources.forgotPasswordTitle),
        message = stringResource(StringResources.forgotPasswordMessage, email),
        buttonText = stringResource(UiStringIds.dismissButton),
        onButtonClick = onDismiss,
        onDismissRequest = onDismiss,
    )
}
