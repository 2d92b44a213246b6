/*
 * Builds Compose alert dialogs that show text with one, two or three buttons. Each function wraps
 * showTextDialog in CustomDialog, which receives onDismissRequest, modifier and properties. The
 * buttons lambda places AlertDialogButton calls inside AlertDialogButtonsLayout. The title is
 * optional and defaults to null.
 */
package app.alertdialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

@Composable
fun showTwoButtonDialog(
    text: String,
    confirmButtonText: String,
    onConfirmRequest: () -> Unit,
    dismissButtonText: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    isConfirmDestructive: Boolean = false,
    title: String? = null,
    properties: DialogProperties = DialogProperties()
) {
    CustomDialog(onDismissRequest, modifier, properties) {
        showTextDialog(
            text = text,
            buttons = {
                AlertDialogButtonsLayout {
                    // The confirm button's type is Destructive only when isConfirmDestructive is
                    // true, and Regular otherwise. With the default false, it is Regular.
                    AlertDialogButton(
                        confirmButtonText,
                        if (isConfirmDestructive) YnabDialogButtonType.Destructive else YnabDialogButtonType.Regular,
                        onConfirmRequest
                    )
                    // The dismiss button is always Secondary. It calls onDismissRequest, the same
                    // callback that CustomDialog receives.
                    AlertDialogButton(dismissButtonText, YnabDialogButtonType.Secondary, onDismissRequest)
                }
            },
            title = title
        )
    }
}

@Composable
fun showThreeButtonDialog(
    text: String,
    firstButtonText: String,
    onFirstAction: () -> Unit,
    secondButtonText: String,
    onSecondAction: () -> Unit,
    thirdButtonText: String,
    onThirdAction: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    properties: DialogProperties = DialogProperties()
) {
    CustomDialog(onDismissRequest, modifier, properties) {
        showTextDialog(
            text = text,
            buttons = {
                AlertDialogButtonsLayout(stackButtons = true) {
                    // The three buttons are stacked via stackButtons = true. All three are
                    // Regular, in first, second, third order, each with its own action callback.
                    AlertDialogButton(firstButtonText, YnabDialogButtonType.Regular, onFirstAction)
                    AlertDialogButton(secondButtonText, YnabDialogButtonType.Regular, onSecondAction)
                    AlertDialogButton(thirdButtonText, YnabDialogButtonType.Regular, onThirdAction)
                }
            },
            title = title
        )
    }
}

@Composable
fun showSingleButtonDialog(
    text: String,
    confirmButtonText: String,
    onConfirmRequest: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    properties: DialogProperties = DialogProperties()
) {
    CustomDialog(onDismissRequest, modifier, properties) {
        showTextDialog(
            text = text,
            buttons = {
                AlertDialogButtonsLayout {
                    // The single button is Regular and runs onConfirmRequest. onDismissRequest
                    // goes only to CustomDialog, not to this button.
                    AlertDialogButton(confirmButtonText, YnabDialogButtonType.Regular, onConfirmRequest)
                }
            },
            title = title
        )
    }
}
