/*
 * Shows a modal text dialog that offers logging out or contacting support, optionally with a Skip
 * choice. Back presses and outside taps do not dismiss it, so the user leaves through a button
 * callback or the onDismissRequest path, which is wired to skip. showSkip chooses between two
 * stacked button sets that differ in which action gets the Regular style.
 */
package ynab.billing.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.alertdialogs.AlertDialogButton
import app.alertdialogs.AlertDialogButtonsLayout
import app.alertdialogs.CustomDialog
import app.alertdialogs.showTextDialog
import ynab.billing.ResourceIds
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

@Composable
fun LogOutDialog(
    logOut: () -> Unit,
    navigateToSupport: () -> Unit,
    skip: () -> Unit,
    showSkip: Boolean,
    modifier: Modifier = Modifier
) {
    // onDismissRequest uses skip even when showSkip is false, so any dismiss request that still
    // arrives calls skip.
    CustomDialog(
        onDismissRequest = skip,
        modifier = modifier,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        showTextDialog(stringResource(ResourceIds.logOutDialogTitle), buttons = {
            AlertDialogButtonsLayout(stackButtons = true) {
                // With showSkip, Skip takes the Regular style and Log out drops to Secondary;
                // without it, Log out takes the Regular slot and Contact support stays Secondary
                // in both cases.
                if (showSkip) {
                    AlertDialogButton(
                        text = stringResource(ResourceIds.skip),
                        type = YnabDialogButtonType.Regular,
                        onTap = skip
                    )
                    AlertDialogButton(
                        text = stringResource(ResourceIds.logOut),
                        type = YnabDialogButtonType.Secondary,
                        onTap = logOut
                    )
                    AlertDialogButton(
                        text = stringResource(ResourceIds.contactSupport),
                        type = YnabDialogButtonType.Secondary,
                        onTap = navigateToSupport
                    )
                } else {
                    AlertDialogButton(
                        text = stringResource(ResourceIds.logOut),
                        type = YnabDialogButtonType.Regular,
                        onTap = logOut
                    )
                    AlertDialogButton(
                        text = stringResource(ResourceIds.contactSupport),
                        type = YnabDialogButtonType.Secondary,
                        onTap = navigateToSupport
                    )
                }
            }
        })
    }
}
