/*
 * Renders a shared-library alert view state as a custom dialog, with a text body taken from the
 * alert's labels and buttons stacked in role order. Dismissing the dialog reports the alert's
 * identifier. Tapping a button reports that button's identifier with its action descriptor, so
 * callers can tell the two events apart.
 */
package ynab.shared_library_ui.compose.viewstates

import app.alertdialogs.AlertDialogButton
import app.alertdialogs.AlertDialogButtonsLayout
import app.alertdialogs.CustomDialog
import app.alertdialogs.showTextDialog
import alerts.alertLabels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

@Composable
fun AlertDialog(
    viewState: AlertViewState,
    onDismiss: (String) -> Unit,
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier
) {
    // The view state is split into a title and a message: the message is the positional body and
    // the title is passed by name.
    val (title, message) = alertLabels(viewState)
    CustomDialog(
        modifier = modifier,
        onDismissRequest = {
            dismissAlert(onDismiss, viewState)
        }
    ) {
        showTextDialog(
            message,
            {
                AlertDialogButtonsLayout(stackButtons = true) {
                    orderButtonsByRole(viewState.buttons)
                        .forEach { alertButton(it, onButtonClick) }
                }
            },
            title = title
        )
    }
}

private fun dismissAlert(onDismiss: (String) -> Unit, viewState: AlertViewState) {
    onDismiss(viewState.identifier)
}

@Composable
private fun alertButton(
    state: ButtonViewState,
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit
) {
    // Keyed by identifier so each button keeps its own composition state
    key(state.identifier) {
        // A button with a null title renders nothing, so it is left out of the stack.
        state.title?.apply {
            AlertDialogButton(
                this,
                type = when {
                    // Destructive is checked first, so a button flagged as both destructive and
                    // for cancellation gets the destructive style.
                    state.isDestructive -> YnabDialogButtonType.Destructive
                    state.isForCancellation -> YnabDialogButtonType.Cancellation
                    else -> YnabDialogButtonType.Regular
                },
                {
                    onAlertButtonClick(onButtonClick, state)
                }
            )
        }
    }
}

private fun onAlertButtonClick(
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit,
    button: ButtonViewState
) {
    onButtonClick(button.identifier, button.actionDescriptor)
}

/**
 * Splits the buttons into three disjoint groups and joins them in the order destructive, regular,
 * cancellation, keeping input order within each group. For example, [Cancel, Delete, Save] becomes
 * [Delete, Save, Cancel]. A button that is both destructive and for cancellation counts only as
 * destructive, so no button is dropped or duplicated.
 */
private fun orderButtonsByRole(buttons: List<ButtonViewState>): List<ButtonViewState> {
    val destructiveButtons = buttons.filter { it.isDestructive }
    val cancellationButtons = buttons.filter { it.isForCancellation && !it.isDestructive }
    val otherButtons = buttons.filter { button ->
        !button.isDestructive && !button.isForCancellation
    }

    return destructiveButtons + otherButtons + cancellationButtons
}
