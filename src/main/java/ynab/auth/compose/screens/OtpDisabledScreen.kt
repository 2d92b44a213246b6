/*
 * Shows a title, a message and one button in a centred scrolling column, together with any helper
 * alerts and the auth alert carried in an OtpDisabledViewState. Every user input becomes an
 * AlertAction sent through onAction, and the screen itself remembers only its scroll position.
 * Each private helper wraps one AlertAction constructor, which keeps the lambdas passed to the
 * button and to renderViewState to a single line.
 */
package ynab.auth.compose.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text

import app.auth.ui.BannerIcon
import app.buttons.FilledIconButton
import app.invite.renderViewState
import app.invite.AuthAlertDialog
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import ynab.auth.StringResources
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

@Composable
fun OtpDisabledScreen(
    viewState: OtpDisabledViewState,
    onAction: (AlertAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The scroll state is remembered across recompositions, so the scroll offset survives state
    // updates.
    val scrollState = rememberScrollState()

    // The column fills the screen and scrolls vertically, so the text and button stay reachable on
    // short displays.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppSpacing.screenPadding())
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BannerIcon()
        Text(
            text = stringResource(StringResources.otpDisabledTitle),
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle20Alt2
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(StringResources.otpDisabledMessage),
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle14Alt
        )
        Spacer(Modifier.weight(1f))
        // This fixed gap keeps at least 16dp between the message and the button.
        Spacer(modifier = Modifier.height(16.dp))
        FilledIconButton(
            title = stringResource(StringResources.otpDisabledButtonLabel),
            onClick = { onButtonClick(onAction) },
            modifier = Modifier.fillMaxWidth()
        )
    }

    // Helper alerts are told apart by a fieldID. Dismissing one sends
    // DismissedHelperAlert(fieldID), and pressing one of its buttons sends
    // PressedHelperAlertButton with that ID and the chosen action descriptor.
    renderViewState(
        viewState = viewState.acceptInviteHelperViewState,
        onDismiss = { fieldID -> onTextChanged(onAction, fieldID) },
        onClick = { fieldID, action -> onActionSelected(onAction, fieldID, action) }
    )

    // This dialog is shown only while authAlert is non-null, and its actions are forwarded
    // unchanged, so the handler must clear authAlert to remove it.
    viewState.authAlert?.let { authAlert ->
        AuthAlertDialog(
            alert = authAlert,
            onAction = onAction,
        )
    }
}

/**
 * The screen's only button sends Dismissed, and the handler decides what follows.
 */
private fun onButtonClick(onAction: (AlertAction) -> Unit) {
    onAction(AlertAction.Dismissed)
}

/**
 * Wraps the dismissed helper alert's fieldID in DismissedHelperAlert.
 */
private fun onTextChanged(onAction: (AlertAction) -> Unit, fieldID: String) {
    onAction(AlertAction.DismissedHelperAlert(fieldID))
}

/**
 * Forwards both the field ID and the action descriptor, so the handler can tell which helper alert
 * and which of its buttons was used.
 */
private fun onActionSelected(
    onAction: (AlertAction) -> Unit,
    fieldID: String,
    action: ViewStateModelActionDescriptor
) {
    onAction(AlertAction.PressedHelperAlertButton(fieldID, action))
}
