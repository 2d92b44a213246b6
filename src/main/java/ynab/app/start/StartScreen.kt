/*
 * Renders the startup screen from a StartViewState: a titled host screen while upgrading, or an
 * error dialog whose buttons and dismissal are passed up to the caller as StartAction values
 * through onAction. The caller owns every state change, and this code only draws and forwards
 * events. Launching is a state the caller must never pass in.
 */
package ynab.app.start

import app.alertdialogs.AlertDialogButton
import app.alertdialogs.AlertDialogButtonsLayout
import app.alertdialogs.CustomDialog
import app.alertdialogs.showTextDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import app.compose.HostScreen
import androidx.compose.ui.res.stringResource
import timber.log.Timber
import ynab.app.StringIds
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

@Composable
public fun StartScreen(viewState: StartViewState, onAction: (StartAction) -> Unit) {
    when (viewState) {
        // Throws IllegalStateException, so callers have to render something else while the state
        // is Launching.
        StartViewState.Launching ->
            error("StartScreen should not be called during Launching state")

        StartViewState.Upgrading ->
            HostScreen(title = stringResource(StringIds.upgrading_your_budget))

        is StartViewState.UpgradingFailed ->
            UpgradeErrorDialog(error = viewState.error, onAction)
    }
}

@Composable
private fun UpgradeErrorDialog(
    error: StartViewState.UpgradingFailed.UpgradeError,
    onAction: (StartAction) -> Unit,
) {
    when (error) {
        // Only UNKNOWN shows a dialog, which offers retry or help; dismissing it sends
        // DismissedErrorDialog.
        StartViewState.UpgradingFailed.UpgradeError.UNKNOWN -> CustomDialog(
            onDismissRequest = { onAction(StartAction.DismissedErrorDialog) },
        ) {
            showTextDialog(
                text = stringResource(StringIds.something_went_wrong_with_the_update),
                buttons = {
                    AlertDialogButtonsLayout {
                        AlertDialogButton(
                            text = stringResource(StringIds.try_again),
                            type = YnabDialogButtonType.Regular,
                            onTap = { onAction(StartAction.PressedRetryButton) },
                        )

                        AlertDialogButton(
                            text = stringResource(StringIds.get_help),
                            type = YnabDialogButtonType.Secondary,
                            onTap = { onAction(StartAction.PressedHelpButton) },
                        )
                    }
                },
            )
        }

        // Authentication and subscription errors draw nothing here. SideEffect logs after each
        // successful recomposition, so the message can repeat.
        StartViewState.UpgradingFailed.UpgradeError.AUTHENTICATION_REQUIRED -> SideEffect {
            Timber.d("Authentication error detected in StartScreen, but not handling it here")
        }

        StartViewState.UpgradingFailed.UpgradeError.SUBSCRIPTION_REQUIRED -> SideEffect {
            Timber.d("Subscription expiration detected in StartScreen, but not handling it here")
        }
    }
}
