package ynab.auth.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.e_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.FilledIconButton
import app.buttons.TextIconButton
import app.invite.AcceptInviteContent
import app.invite.AuthAlertDialog
import app.invite.AuthErrorDialog
import layouts.LogInBannerLayout
import app.compose.HostScreen
import app.keys.AppColors
import app.keys.TextStyles
import ynab.auth.StringResources
import ynab.auth.compose.textfields.DigitsTextField

/**
 * Stateless screen: it keeps no state of its own and reports every input to onAction as an
 * OtpBackupEvent.
 */
@Composable
fun LandingPageScreen(
    viewState: OtpConfirmationViewState,
    onAction: (OtpBackupEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The keyboard Done action and the Continue button send the same PressedVerifyButton event.
    LogInBannerLayout(
        headerContent = {
            Text(
                text = stringResource(StringResources.otpConfirmationHeader),
                color = colorResource(AppColors.headerText),
                textAlign = TextAlign.Center,
                style = TextStyles.textStyle34,
            )
            Spacer(modifier = Modifier.height(24.dp))
            DigitsTextField(
                value = viewState.code,
                onValueChange = { code ->
                    onAction.invoke(OtpBackupEvent.UpdatedCode(code = code))
                },
                modifier = Modifier.fillMaxWidth(),
                keyboardActions = KeyboardActions(
                    onDone = { onAction.invoke(OtpBackupEvent.PressedVerifyButton) },
                ),
                imeAction = ImeAction.Done,
            )
        },
        bottomContent = {
            FilledIconButton(
                textAttr = stringResource(StringResources.continueButtonTitle),
                onClick = { onAction.invoke(OtpBackupEvent.PressedVerifyButton) },
                modifier = Modifier.fillMaxWidth(),
                enabled = viewState.isSubmittable,
            )
            Spacer(modifier = Modifier.height(8.dp))
            TextIconButton(
                textAttr = stringResource(StringResources.noAccessToAuthenticatorTitle),
                onClick = { onAction.invoke(OtpBackupEvent.PressedHelpButton) },
                textStyle = e_2.a.g(),
            )
        },
        modifier = modifier,
    )

    // The alert dialog is shown only while viewState.authAlert is non-null, so clearing that field
    // hides it.
    viewState.authAlert?.let { authAlert ->
        AuthAlertDialog(
            alert = authAlert,
            onAction = onAction,
        )
    }

    // The error dialog stays up until the handler of DismissedError clears viewState.authError.
    viewState.authError?.let { authError ->
        AuthErrorDialog(
            errorState = authError,
            // Every error action dismisses the error.
            onAction = { onAction.invoke(OtpBackupEvent.DismissedError) },
        )
    }

    // This is always composed, whatever else is showing, and its callbacks are wrapped as
    // OtpBackupEvents.
    AcceptInviteContent(
        viewState = viewState.acceptInviteHelperViewState,
        onUpdateCode = { code ->
            onAction.invoke(
                OtpBackupEvent.UpdatedInviteCode(code),
            )
        },
        onHelperAction = { identifier, action ->
            onAction.invoke(
                OtpBackupEvent.PressedHelperAlertButton(
                    identifier = identifier,
                    action = action,
                ),
            )
        },
    )

    // Emitted last so it comes after the other content. While isWaiting is true, isSubmittable is
    // false and Continue is disabled.
    if (viewState.isWaiting) {
        HostScreen()
    }
}
