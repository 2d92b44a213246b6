/*
 * Draws the accept-invite screen for whichever view state it is given. The idle, cancelled and
 * completed states draw nothing. The alert state shows a labels dialog, and the accepting state
 * shows a host screen titled with the inviter's name. The three card states each render an
 * AlertCard with its own layout. The card branches pass onDismiss and onClick through unchanged,
 * while the dialog's dismissal goes through dismissAlert so the callback receives the alert's
 * identifier.
 */
package app.invite

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.alertdialogs.AlertLabelsDialog
import app.compose.HostScreen
import ui.alert.AlertCardLayout
import ynab.auth.StringResources
import ynab.shared_library_ui.compose.viewstates.AlertCard
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

@Composable
fun renderViewState(
    viewState : AcceptInviteViewState,
    onDismiss : (String) -> Unit,
    onClick: (String, ViewStateModelActionDescriptor) -> Unit,
) {
    // The branches cover every subtype of the sealed AcceptInviteViewState, so a new state needs a
    // matching branch here.
    when (viewState) {
        is AcceptInviteViewState.Cancelled,
        is AcceptInviteViewState.Completed,
        is AcceptInviteViewState.Idle -> Unit

        is AcceptInviteViewState.AcceptInviteAlert -> {
            // The dialog's dismiss handler does not pass an identifier itself, so the lambda
            // supplies the one stored in this alert state.
            AlertLabelsDialog(viewState.alert, onDismiss = { dismissAlert(onDismiss, viewState) })
        }

        is AcceptInviteViewState.AcceptingInvite -> {
            HostScreen(
                title = stringResource(
                    StringResources.acceptingInviteTitle,
                    viewState.inviterName
                )
            )
        }

        is AcceptInviteViewState.Failed -> {
            // A failure card keeps the default AlertCard layout, unlike the two presenting states
            // below.
            AlertCard(
                viewState.alertCard,
                onDismiss = onDismiss,
                onClick = onClick
            )
        }

        is AcceptInviteViewState.PresentingAccountSideEffects -> {
            // Account side effects use a 128 dp decoration with 8 dp of vertical padding and
            // left-aligned body text.
            AlertCard(
                viewState.alertCard,
                onDismiss = onDismiss,
                onClick = onClick,
                layout = AlertCardLayout(
                    decorationHeight = 128.dp,
                    decorationPadding = PaddingValues(
                        vertical = 8.dp
                    ),
                    bodyAlign = TextAlign.Start
                )
            )
        }

        is AcceptInviteViewState.PresentingAcceptanceConfirmation -> {
            // The acceptance confirmation uses a shorter 108 dp decoration with 10 dp of vertical
            // padding and turns off the card's internal padding.
            AlertCard(
                viewState.alertCard,
                onDismiss = onDismiss,
                onClick = onClick,
                layout = AlertCardLayout(
                    decorationHeight = 108.dp,
                    decorationPadding = PaddingValues(
                        vertical = 10.dp
                    ),
                    useInternalPadding = false,
                )
            )
        }
    }
}

/**
 * Forwards the alert's identifier to onDismiss, so the caller can tell which alert was closed.
 */
private fun dismissAlert(
    onDismiss : (String) -> Unit,
    viewState : AcceptInviteViewState.AcceptInviteAlert
) {
    onDismiss.invoke(viewState.identifier)
}
