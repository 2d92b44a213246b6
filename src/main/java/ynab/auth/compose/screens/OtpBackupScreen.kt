/*
 * Renders a backup-code verification screen from an OtpBackupViewState and reports user
 * interactions as VerificationEvent values through a single onAction callback. Data flows one way:
 * the caller owns the state, the text field shows viewState.code, and edits come out as
 * UpdatedCode events for the caller to turn into a new state. The alert dialog, the error dialog
 * and the waiting screen are composed after the column, each only while its state field is
 * non-null or, for waiting, true.
 */
package ynab.auth.compose.screens

import app.invite.AuthAlertDialog
import app.invite.AuthErrorDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.FilledIconButton
import app.buttons.TextIconButton
import app.keys.TextStyles
import app.keys.AppColors
import app.keys.AppSpacing
import app.auth.ui.BannerIcon
import app.compose.HostScreen
import ynab.auth.R
import ynab.auth.compose.textfields.AlphanumericTextField

/**
 * Keeps no screen data of its own beyond scroll position, so the field, the buttons and the
 * dialogs change only when the caller passes a new viewState in response to events.
 */
@Composable
@Suppress("FunctionNaming")
fun OtpBackupContent(
    viewState: OtpBackupViewState,
    onAction: (VerificationEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // region Composition

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppSpacing.screenPadding())
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BannerIcon()

        Text(
            text = stringResource(R.string.otp_backup_title),
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.title
        )

        // One gap value is reused below the title and above the help button, so changing it moves
        // both.
        val imageSpacing = 8.dp

        Spacer(modifier = Modifier.height(imageSpacing))

        Text(
            text = stringResource(R.string.otp_backup_description),
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.body
        )

        // endregion
        // region TextField and Button

        Spacer(modifier = Modifier.height(24.dp))

        // The field shows only viewState.code, so typed text appears only after the caller applies
        // the UpdatedCode event and recomposes with the new code.
        AlphanumericTextField(
            value = viewState.code,
            onValueChange = { onAction.invoke(VerificationEvent.UpdatedCode(code = it)) },
            modifier = Modifier.fillMaxWidth(),
            imeAction = ImeAction.Done,
            // Submitting from the keyboard verifies the code, like the verify button
            keyboardActions = KeyboardActions(onDone = { onAction.invoke(VerificationEvent.PressedVerifyButton) })
        )

        Spacer(
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The button is enabled only for a non-blank code with no request pending. For example, a
        // code of two spaces keeps it disabled, and so does any code while isWaiting is true.
        FilledIconButton(
            title = stringResource(R.string.otp_backup_verify),
            onClick = { onAction.invoke(VerificationEvent.PressedVerifyButton) },
            modifier = Modifier.fillMaxWidth(),
            enabled = viewState.isVerifyEnabled
        )

        // endregion
        // region Help Button

        Spacer(modifier = Modifier.height(imageSpacing))

        TextIconButton(
            title = stringResource(R.string.otp_backup_help),
            onClick = { onAction.invoke(VerificationEvent.PressedHelpButton) },
            colors = ButtonDefaults.textButtonColors()
        )

        // endregion
    }

    // region Alert Dialogs

    viewState.authAlert?.let { alert ->
        AuthAlertDialog(alert = alert, onAction = onAction)
    }

    // Whatever the error dialog reports is forwarded as DismissedError, and the dialog stays on
    // screen until the caller sets authError to null.
    viewState.authError?.let { error ->
        AuthErrorDialog(
            viewState = error,
            onAction = { onAction.invoke(VerificationEvent.DismissedError) }
        )
    }

    // endregion
    // region Progress Dialog

    if (viewState.isWaiting) {
        // This is shown while isWaiting is true. During that time isVerifyEnabled is false, so the
        // verify button cannot send another request.
        HostScreen()
    }

    // endregion
}
