/*
 * Shows a single-button dialog with the labels' title and message, where the OK button and any
 * dismissal both call onDismiss, so the caller sees a single outcome.
 */
package app.alertdialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ynab.ui_utils.AndroidAlertLabels
import ynab.uicomponents.UiStringIds

@Composable
internal fun AlertLabelsDialog(
    labels: AndroidAlertLabels,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    showSingleButtonDialog(
        text = labels.message,
        confirmButtonText = stringResource(UiStringIds.ok),
        onConfirmRequest = onDismiss,
        onDismissRequest = onDismiss,
        modifier = modifier,
        title = labels.title
    )
}
