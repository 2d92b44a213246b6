/*
 * Draws two auth screens in Compose that report user input only through an onAction callback.
 * LandingPageScreen renders an OtpConfirmationViewState as a code field with continue and help
 * buttons. It then adds the alert dialog, error dialog, helper alerts and waiting screen when
 * their parts of the state call for them. LandingPageContent stacks a header bar, a shrinkable
 * doodle with title and subtitle, and the buttons and legal links, emitting LandingPageAction
 * values; showHeaderBar and showDoodle build its top bar and image area.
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
import app.buttons.FilledIconButton
import app.buttons.TextIconButton
import app.invite.renderViewState
import app.invite.AuthAlertDialog
import app.invite.AuthErrorDialog
import app.auth.ui.BannerLayout
import app.compose.HostScreen
import app.keys.AppColors
import app.keys.TextStyles
import ynab.auth.StringResources
import ynab.auth.compose.textfields.DigitsTextField
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.buttons.PrimaryButton
import app.buttons.TextActionButton
import app.buttons.secondaryButtonColors
import app.components.ResourceTextComponents
import app.auth.ui.TermsLegalText
import ynab.auth.DrawableResources

/**
 * The field shows viewState.code, so a typed edit appears only after the caller feeds the
 * UpdatedCode result back in a new viewState; the Done key and the continue button both send
 * PressedVerifyButton.
 */
@Composable
fun LandingPageScreen(
    viewState: OtpConfirmationViewState,
    onAction: (OtpBackupEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    BannerLayout(
        upperContent = {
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
        lowerContent = {
            FilledIconButton(
                title = stringResource(StringResources.continueButtonTitle),
                onClick = { onAction.invoke(OtpBackupEvent.PressedVerifyButton) },
                modifier = Modifier.fillMaxWidth(),
                enabled = viewState.isSubmittable,
            )
            Spacer(modifier = Modifier.height(8.dp))
            TextIconButton(
                title = stringResource(StringResources.noAccessToAuthenticatorTitle),
                onClick = { onAction.invoke(OtpBackupEvent.PressedHelpButton) },
                contentPadding = ButtonDefaults.TextButtonContentPadding,
            )
        },
        modifier = modifier,
    )

    // Shown only while authAlert is non-null; its actions go straight through because the alert
    // state is already typed to OtpBackupEvent.
    viewState.authAlert?.let { authAlert ->
        AuthAlertDialog(
            alert = authAlert,
            onAction = onAction,
        )
    }

    // Shown while authError is non-null, so it closes only once the caller clears authError after
    // DismissedError.
    viewState.authError?.let { authError ->
        AuthErrorDialog(
            viewState = authError,
            // Every error action dismisses the error.
            onAction = { onAction.invoke(OtpBackupEvent.DismissedError) },
        )
    }

    // Helper alerts come back with their identifier, which is wrapped into an OtpBackupEvent so
    // the caller knows which alert was dismissed or pressed.
    renderViewState(
        viewState = viewState.acceptInviteHelperViewState,
        onDismiss = { identifier ->
            onAction.invoke(
                OtpBackupEvent.DismissedHelperAlert(identifier),
            )
        },
        onClick = { identifier, action ->
            onAction.invoke(
                OtpBackupEvent.PressedHelperAlertButton(
                    identifier = identifier,
                    action = action,
                ),
            )
        },
    )

    // isWaiting also makes isSubmittable false, so the continue button stays disabled while
    // HostScreen is shown.
    if (viewState.isWaiting) {
        HostScreen()
    }
}

/**
 * An extension on ColumnScope so it can use weight; the caption is drawn after the image in one
 * Box, so it sits on top of it.
 */
@Composable
private fun ColumnScope.showDoodle() {
    // weight(1f, fill = false) is measured after the column's unweighted children and may stay
    // below the leftover height, so on short screens the doodle shrinks while the title and
    // subtitle keep their size.
    Box(modifier = Modifier.weight(1f, fill = false).fillMaxWidth()) {
        // Crop scales the image to cover the full width and cuts off what overflows the Box.
        Image(
            painter = painterResource(DrawableResources.landingDoodle),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        ResourceTextComponents.OverlayText(
            stringResource(StringResources.doodleCaption),
            Modifier.widthIn(max = 312.dp).align(Alignment.Center),
            ContentScale.Fit,
        )
    }
}

/**
 * Builds the 64.dp top bar; it emits PressedDebugButton, and only when showDebugButton is true.
 */
@Composable
private fun showHeaderBar(
    onAction: (LandingPageAction) -> Unit,
    showDebugButton: Boolean = false,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(colorResource(AppColors.headerBackground)),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            ResourceTextComponents.HeaderText(stringResource(StringResources.headerTitle))
        }
        // Overlaid on the centered title so the debug button does not shift it
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (showDebugButton) Arrangement.Start else Arrangement.End,
        ) {
            // With showDebugButton false the second row stays empty, so its End arrangement places
            // nothing.
            if (showDebugButton) {
                // Start arrangement and 8.dp start padding place the debug button at the bar's
                // leading edge.
                TextActionButton(
                    text = stringResource(StringResources.debugButton),
                    onClick = { onAction(LandingPageAction.PressedDebugButton) },
                    modifier = Modifier.padding(start = 8.dp),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = colorResource(AppColors.debugButtonText),
                    ),
                    contentPadding = ButtonDefaults.TextButtonContentPadding,
                )
            }
        }
    }
}

/**
 * Each button or link sends one LandingPageAction; all values except PressedDebugButton come from
 * here, that one from showHeaderBar.
 */
@Composable
fun LandingPageContent(
    onAction: (LandingPageAction) -> Unit,
    modifier: Modifier = Modifier,
    showDebugButton: Boolean = false,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        showHeaderBar(onAction, showDebugButton)
        // weight(1f) gives this section the height left after the header and bottom buttons are
        // measured, so the buttons keep their size and this section absorbs any shortage.
        Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
            showDoodle()
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(StringResources.landingTitle),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp),
                color = colorResource(AppColors.titleText),
                textAlign = TextAlign.Center,
                style = TextStyles.title,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(StringResources.landingSubtitle),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp),
                color = colorResource(AppColors.bodyText),
                textAlign = TextAlign.Center,
                style = TextStyles.body,
            )
        }
        // Buttons use 12.dp side padding while the texts above use 36.dp.
        Spacer(Modifier.height(32.dp))
        PrimaryButton(
            text = stringResource(StringResources.tryYnabForFree),
            onClick = { onAction(LandingPageAction.PressedTryYnabForFree) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        )
        Spacer(Modifier.height(4.dp))
        // Differs from the free-trial button only in its colors.
        PrimaryButton(
            text = stringResource(StringResources.logIn),
            onClick = { onAction(LandingPageAction.PressedLogInButton) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            colors = secondaryButtonColors(),
        )
        Spacer(Modifier.height(4.dp))
        TextActionButton(
            text = stringResource(StringResources.howItWorks),
            onClick = { onAction(LandingPageAction.PressedHowItWorksButton) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        )
        // Terms and privacy links send separate actions so the caller can tell which was tapped.
        TermsLegalText(
            onTermsOfServiceClick = { onAction(LandingPageAction.PressedTermsOfService) },
            onPrivacyPolicyClick = { onAction(LandingPageAction.PressedPrivacyPolicy) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 16.dp),
        )
    }
}
