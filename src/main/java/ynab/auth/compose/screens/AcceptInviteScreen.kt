/*
 * Renders a login form inside a banner layout. The form has SSO buttons, email and password
 * fields, and log-in and forgot-password buttons. Each user interaction becomes an AuthEvent sent
 * through the single onAction callback. The composable keeps no state of its own: everything it
 * shows comes from LogInViewState, and it changes only when the caller passes a new state. After
 * the layout, an alert dialog, an error dialog and a waiting screen are each composed only when
 * their state field is set. Two private extensions on the callback type turn debug clicks and
 * error-dialog actions into events.
 */
package ynab.auth.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.auth.ui.BannerLayout
import app.auth.ui.BannerText
import app.auth.ui.SsoSignInButtons
import app.buttons.FilledIconButton
import app.buttons.TextIconButton
import app.compose.HostScreen
import app.invite.AuthAlertDialog
import app.invite.AuthErrorDialog
import ynab.auth.R
import ynab.auth.compose.dialogs.AuthErrorAction
import ynab.auth.compose.sections.SsoProvider
import ynab.auth.compose.textfields.EmailCredentialsFields

@Composable
public fun AcceptInviteContent(
    viewState: LogInViewState,
    onAction: (AuthEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    BannerLayout(
        upperContent = {
            SsoSignInButtons({ provider ->
                when (provider) {
                    // Each provider sends its own press event, so the caller can tell which SSO
                    // button was used without this screen knowing anything about the sign-in flow.
                    SsoProvider.Apple -> onAction(AuthEvent.PressedLogInAppleButton)
                    SsoProvider.Google -> onAction(AuthEvent.PressedLogInGoogleButton)
                }
            })

            BannerText(Modifier.padding(vertical = 24.dp))

            EmailCredentialsFields(
                modifier = Modifier.fillMaxWidth(),
                email = viewState.email,
                password = viewState.password,
                onEmailChange = { email ->
                    onAction(AuthEvent.UpdatedEmail(email))
                },
                onPasswordChange = { password ->
                    onAction(AuthEvent.UpdatedPassword(password))
                },
                isNewPassword = false,
                passwordImeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(
                    onDone = { onAction(AuthEvent.PressedLogInEmailButton) },
                ),
            )
        },
        lowerContent = {
            FilledIconButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.log_in),
                enabled = viewState.canSubmit,
                onClick = { onAction(AuthEvent.PressedLogInEmailButton) },
            )

            Spacer(Modifier.height(8.dp))

            TextIconButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.forgot_password),
                onClick = { onAction(AuthEvent.PressedForgotPasswordButton) },
                contentPadding = ButtonDefaults.TextButtonContentPadding,
            )
        },
        modifier = modifier,
        // The debug entry point is only offered when debug options are available
        onClick = { onAction.onDebugClicked() }.takeIf { viewState.isDebugOptionAvailable },
    )

    // The dialog is shown whenever authAlert is non-null and has no visibility flag of its own, so
    // it goes away only when the state owner clears the field.
    viewState.authAlert?.let { authAlert ->
        AuthAlertDialog(
            alert = authAlert,
            onAction = onAction,
        )
    }

    // The error dialog reports AuthErrorAction values rather than AuthEvent, so they are mapped
    // through handleAuthErrorAction instead of being passed to onAction directly.
    viewState.authError?.let { authError ->
        AuthErrorDialog(
            viewState = authError,
            onAction = { onAction.handleAuthErrorAction(it) },
        )
    }

    // The waiting screen is composed after the form and dialogs and stays for as long as isWaiting
    // is true.
    if (viewState.isWaiting) {
        HostScreen(
            title = stringResource(R.string.logging_in),
        )
    }
}

/**
 * This is an extension on the callback type, so the lambda handed to takeIf above can read as
 * onAction.onDebugClicked().
 */
private fun ((AuthEvent) -> Unit).onDebugClicked() = invoke(AuthEvent.PressedDebugButton)

/**
 * Maps each dialog action to one event, and forgot-password from the error dialog sends the same
 * event as the screen's own forgot-password button.
 */
private fun ((AuthEvent) -> Unit).handleAuthErrorAction(action: AuthErrorAction) = when (action) {
    AuthErrorAction.Dismissed -> {
        invoke(AuthEvent.DismissedError)
    }
    AuthErrorAction.PressedForgotPasswordButton -> {
        invoke(AuthEvent.PressedForgotPasswordButton)
    }
}
