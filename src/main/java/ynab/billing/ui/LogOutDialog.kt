package ynab.billing.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.alertdialogs.AlertDialogButton
import app.alertdialogs.ButtonColumn
import app.alertdialogs.CustomDialog
import app.alertdialogs.showTextDialog
import ynab.billing.ResourceIds
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

/**
 * Log-out prompt that back press and outside taps cannot close, so the user must pick a button.
 * skip is also handed to CustomDialog as its dismiss callback.
 */
@Composable
fun LogOutDialog(
    logOut: () -> Unit,
    navigateToSupport: () -> Unit,
    skip: () -> Unit,
    showSkip: Boolean,
    modifier: Modifier = Modifier
) {
    CustomDialog(
        dismiss = skip,
        modifier = modifier,
        dialogProperties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        showTextDialog(stringResource(ResourceIds.logOutDialogTitle), buttons = {
            ButtonColumn(birthday = true) {
                // Each branch has exactly one Regular button, placed first: Skip when skipping is
                // allowed, otherwise Log out. Contact support is always the last, Secondary,
                // option.
                if (showSkip) {
                    AlertDialogButton(
                        text = stringResource(ResourceIds.skip),
                        type = YnabDialogButtonType.Regular,
                        onClick = skip
                    )
                    AlertDialogButton(
                        text = stringResource(ResourceIds.logOut),
                        type = YnabDialogButtonType.Secondary,
                        onClick = logOut
                    )
                    AlertDialogButton(
                        text = stringResource(ResourceIds.contactSupport),
                        type = YnabDialogButtonType.Secondary,
                        onClick = navigateToSupport
                    )
                } else {
                    AlertDialogButton(
                        text = stringResource(ResourceIds.logOut),
                        type = YnabDialogButtonType.Regular,
                        onClick = logOut
                    )
                    AlertDialogButton(
                        text = stringResource(ResourceIds.contactSupport),
                        type = YnabDialogButtonType.Secondary,
                        onClick = navigateToSupport
                    )
                }
            }
        })
    }
}
