/*
 * Renders the forgot-password screen from a ForgotPasswordViewState and holds no state of its own.
 * It reports every user input to the caller as a CreateAccountAction through onAction. Typing
 * sends UpdatedEmail, and both the keyboard Done key and the button send PressedSendButton. The
 * confirmation dialog, the error dialog and HostScreen are composed after BannerLayout, and each
 * appears only while its view-state flag or field is set.
 */
package ynab.auth.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ui.BannerLayout
import app.buttons.FilledIconButton
import app.invite.AuthErrorDialog
import app.invite.ForgotPasswordDialog
import app.compose.HostScreen
import app.keys.AppColors
import app.keys.TextStyles
import ynab.auth.StringResources
import ynab.auth.compose.textfields.EmailTextField

@Composable
fun ForgotPasswordScreen(
    viewState: ForgotPasswordViewState,
    onAction: (CreateAccountAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The upper content holds the title, the message and the email field. The lower content holds
    // the send button, which is enabled only while isSubmittable is true, meaning the email is not
    // blank and isWaiting is false.
    BannerLayout(
        modifier = modifier,
        upperContent = {
            Text(
                stringResource(StringResources.forgotPasswordTitle),
                color = colorResource(AppColors.titleText),
                textAlign = TextAlign.Center,
                style = TextStyles.title
            )

            Spacer(Modifier.height(8.dp))

            Text(
                stringResource(StringResources.forgotPasswordMessage),
                color = colorResource(AppColors.bodyText),
                textAlign = TextAlign.Center,
                style = TextStyles.body
            )

            Spacer(Modifier.height(16.dp))

            EmailTextField(
                value = viewState.email,
                onValueChange = { onAction(CreateAccountAction.UpdatedEmail(it)) },
                modifier = Modifier.fillMaxWidth(),
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(onDone = { onAction(CreateAccountAction.PressedSendButton) })
            )
        },
        lowerContent = {
            FilledIconButton(
                stringResource(StringResources.forgotPasswordButton),
                onClick = { onAction(CreateAccountAction.PressedSendButton) },
                modifier = Modifier.fillMaxWidth(),
                enabled = viewState.isSubmittable
            )
        }
    )

    // The dialog stays up while showConfirmation is true, so the caller must clear that flag after
    // receiving DismissedConfirmation for the dialog to close.
    if (viewState.showConfirmation) {
        ForgotPasswordDialog(email = viewState.email) {
            onAction(CreateAccountAction.DismissedConfirmation)
        }
    }

    // A null authError draws no dialog.
    viewState.authError?.let { error ->
        AuthErrorDialog(
            viewState = error,
            // Any action taken on the error dialog dismisses the error
            onAction = { onAction(CreateAccountAction.DismissedError) }
        )
    }

    // HostScreen is shown while a request is in flight. The same isWaiting flag also disables the
    // send button through isSubmittable.
    if (viewState.isWaiting) {
        HostScreen()
    }
}
