/*
 * Renders a new-password form from a ResetPasswordViewState and reports every user input as an
 * AuthAction through onAction, keeping no state of its own. Text edits, the keyboard Done key, the
 * save button and the return button each map to one action. The caller must feed an updated state
 * back in, because the field always shows viewState.password. Optional alert and error dialogs and
 * a waiting overlay are added according to the view state.
 */
package ynab.auth.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.auth.ui.BannerLayout
import app.buttons.FilledIconButton
import app.buttons.TextIconButton
import app.invite.AuthAlertDialog
import app.invite.AuthErrorDialog
import app.compose.HostScreen
import app.keys.AppColors
import app.keys.TextStyles
import ynab.auth.StringResources
import ynab.auth.compose.textfields.PasswordTextField

@Composable
fun LogInScreen(
    viewState: ResetPasswordViewState,
    onAction: (AuthAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The title and password field go in the upper slot and the two buttons in the lower slot. The
    // keyboard Done key sends the same PressedSavePasswordButton action as the save button, which
    // is enabled only while isSubmittable is true.
    BannerLayout(
        upperContent = {
            Text(
                text = stringResource(StringResources.resetPasswordTitle),
                color = colorResource(AppColors.textHeading),
                textAlign = TextAlign.Center,
                style = TextStyles.textStyle24Alt
            )
            Spacer(modifier = Modifier.height(24.dp))
            PasswordTextField(
                value = viewState.password,
                onValueChange = { onAction(AuthAction.UpdatedPassword(it)) },
                isNewPassword = true,
                modifier = Modifier.fillMaxWidth(),
                imeAction =  ImeAction.Done,
                keyboardActions = KeyboardActions(
                    onDone = { onAction(AuthAction.PressedSavePasswordButton) }
                )
            )
           },
        lowerContent = {
            FilledIconButton(
                title = stringResource(StringResources.savePasswordButtonLabel),
                onClick = { onAction(AuthAction.PressedSavePasswordButton) },
                enabled = viewState.isSubmittable,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(8.dp))
            TextIconButton(
                title = stringResource(StringResources.returnToLogInButtonLabel),
                onClick = { onAction(AuthAction.PressedReturnToLogInButton) },
                contentPadding = ButtonDefaults.TextButtonContentPadding
            )
        },
        modifier = modifier,
    )

    // The alert dialog is shown only while authAlert is non-null, and its actions pass straight to
    // onAction, so it disappears only when the state holder clears authAlert.
    viewState.authAlert?.let { authAlert ->
        AuthAlertDialog(
            alert = authAlert,
            onAction = onAction,
        )
    }

    // Whatever the error dialog reports is reduced to DismissedError, so the handler never
    // receives the dialog's own action.
    viewState.authError?.let { authError ->
        AuthErrorDialog(
            viewState = authError,
            onAction = { onAction(AuthAction.DismissedError) },
        )
    }

    // HostScreen is composed after all other content, and only while isWaiting is true.
    if (viewState.isWaiting) {
        HostScreen()
    }
}
