/*
 * Draws the account-creation form in a scrolling column, built only from a CreateAccountViewState.
 * Every user interaction is turned into a LogInEvent and passed to the single onAction callback.
 * The screen keeps no state of its own apart from the scroll position, so any change has to come
 * back through a new viewState. After the column, it composes a dialog chosen by viewState.dialog
 * and, while a request is pending, a waiting screen.
 */
package ynab.auth.compose.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ui.BannerText
import app.auth.ui.PaddedFullWidthComponent
import app.auth.ui.SsoSignInButtons
import app.auth.ui.TermsLegalText
import app.buttons.FilledIconButton
import app.compose.HostScreen
import app.invite.AuthErrorDialog
import app.invite.AuthScreen
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import ynab.auth.StringResources
import ynab.auth.compose.sections.SsoProvider
import ynab.auth.compose.textfields.EmailCredentialsFields

@Composable
fun ScreenContent(
    viewState: CreateAccountViewState,
    onAction: (LogInEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding is applied before verticalScroll, so it frames the scrolling area rather than
    // scrolling with the content. The top padding is zero, so the first item starts flush with the
    // top.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = AppSpacing.screenPadding(),
                end = AppSpacing.screenPadding(),
                top = 0.dp,
                bottom = AppSpacing.screenPadding()
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This local value shadows the modifier parameter, which has already been used on the
        // Column. The top component is clickable only when the debug option is available, and a
        // click sends PressedDebugButton. Otherwise a plain Modifier adds no click handling.
        val modifier = if (viewState.isDebugOptionAvailable) {
            Modifier.clickable { onAction(LogInEvent.PressedDebugButton) }
        } else {
            Modifier
        }
        PaddedFullWidthComponent(
            modifier
        )

        Spacer(Modifier.height(16.dp))

        Text(
            stringResource(StringResources.createAccountTitle),
            color = colorResource(AppColors.headingText),
            textAlign = TextAlign.Center,
            style = TextStyles.getTextStyle24
        )

        Spacer(Modifier.height(8.dp))

        Text(
            stringResource(StringResources.createAccountSubtitle),
            color = colorResource(AppColors.subheadingText),
            textAlign = TextAlign.Center,
            style = TextStyles.getTextStyle14Alt
        )

        Spacer(Modifier.height(16.dp))

        // Each SSO provider maps to its own sign-up event. Apple sends PressedSignUpAppleButton
        // and Google sends PressedSignUpGoogleButton.
        SsoSignInButtons(
            { provider ->
                when (provider) {
                    SsoProvider.Apple -> onAction(LogInEvent.PressedSignUpAppleButton)
                    SsoProvider.Google -> onAction(LogInEvent.PressedSignUpGoogleButton)
                }
            },
        )

        BannerText(
            modifier = Modifier
                .padding(vertical = 24.dp)
        )

        Text(
            stringResource(StringResources.emailSignUpHeader),
            color = colorResource(AppColors.sectionLabelText),
            textAlign = TextAlign.Center,
            style = TextStyles.getTextStyle14Alt
        )

        Spacer(Modifier.height(16.dp))

        // The fields show viewState.email and viewState.password, and each edit is only reported
        // through onAction. Typed text appears only after the handler sends back a state that
        // contains it. Pressing Done on the password keyboard sends the same
        // PressedSignUpEmailButton as the button below, but this path does not check
        // isSubmitEnabled.
        EmailCredentialsFields(
            viewState.email,
            viewState.password,
            { onAction(LogInEvent.UpdatedEmail(it)) },
            { onAction(LogInEvent.UpdatedPassword(it)) },
            true,
            Modifier
                .fillMaxWidth(),
            passwordImeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = { onAction(LogInEvent.PressedSignUpEmailButton) },
            ),
        )

        // Pushes the legal text and button to the bottom when there is spare height
        Spacer(
            modifier = Modifier.weight(1f)
        )

        // This fixed gap is kept even when the weighted spacer above takes no height.
        Spacer(Modifier.height(16.dp))

        // The first callback handles the terms-of-service link and the second handles the
        // privacy-policy link. Swapping them would send the wrong event.
        TermsLegalText(
            {
                onAction(LogInEvent.PressedTermsOfService)
            },
            {
                onAction(LogInEvent.PressedPrivacyPolicy)
            },
            Modifier
                .padding(vertical = 16.dp)
        )

        FilledIconButton(
            stringResource(StringResources.emailSignUpButton),
            onClick = { onAction(LogInEvent.PressedSignUpEmailButton) },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = viewState.isSubmitEnabled(),
        )
    }

    // A null dialog composes nothing. AuthError shows the error and reports dismissal as
    // DismissedDialog. AccountAlreadyExists passes onAction straight to AuthScreen, so its events
    // reach the same handler.
    when (val dialog = viewState.dialog) {
        null -> Unit
        is SignUpFailure.AuthError -> {
            AuthErrorDialog(
                dialog.authError,
                onAction = { onAction(LogInEvent.DismissedDialog) },
            )
        }

        SignUpFailure.AccountAlreadyExists -> {
            AuthScreen(onAction)
        }
    }

    // The waiting screen is composed in addition to the form, not instead of it. While isWaiting
    // is true the form is still composed, but its submit button is disabled.
    if (viewState.isWaiting) {
        HostScreen(title = stringResource(StringResources.waitingMessage))
    }
}
