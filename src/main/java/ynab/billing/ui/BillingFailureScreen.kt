package ynab.billing.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.background
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alertdialogs.AlertDialogButton
import app.alertdialogs.AlertDialogButtonsLayout
import app.alertdialogs.CustomDialog
import app.alertdialogs.showTextDialog
import app.buttons.PrimaryButton
import app.buttons.TextActionButton
import app.keys.AppColors
import ynab.billing.ResourceIds
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

/**
 * Shown when the store or its products can't be had: the error heading, a retry button, the
 * caller's extra [content], and links to support and out of the screen.
 */
@Composable
fun BillingFailureScreen(
    retry: () -> Unit,
    contactSupport: () -> Unit,
    dismiss: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes subHeaderTextRes: Int = ResourceIds.errorDescription,
    @StringRes primaryButtonTextRes: Int = ResourceIds.retry,
    content: @Composable ColumnScope.() -> Unit = EmptyScreenComposables.emptyScreenLambda,
) {
    Column(
        modifier = modifier.fillMaxSize().background(colorResource(AppColors.background)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        BillingMessage(title = ResourceIds.errorTitle, message = subHeaderTextRes)
        PrimaryButton(
            text = stringResource(primaryButtonTextRes),
            onClick = retry,
            modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
        )
        content()
        TextActionButton(stringResource(ResourceIds.contactSupport), contactSupport, Modifier.padding(8.dp))
        TextActionButton(stringResource(ResourceIds.resIdClose), dismiss, Modifier.padding(8.dp))
    }
}

/** Tells that no free trial is open to this account and offers support. */
@Composable
fun ContactSupportDialog(
    onDismissRequest: () -> Unit,
    onSupportClicked: () -> Unit,
) {
    CustomDialog(onDismissRequest = onDismissRequest) {
        showTextDialog(stringResource(ResourceIds.trialWarningText), buttons = {
            AlertDialogButtonsLayout {
                AlertDialogButton(
                    text = stringResource(ResourceIds.contactSupport),
                    type = YnabDialogButtonType.Secondary,
                    onTap = onSupportClicked,
                )
                AlertDialogButton(
                    text = stringResource(ResourceIds.resIdClose),
                    type = YnabDialogButtonType.Regular,
                    onTap = onDismissRequest,
                )
            }
        })
    }
}
