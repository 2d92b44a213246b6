/*
 * Renders an AuthAlertState as an alert dialog, turning each AuthAlertButton into AlertButtonData
 * whose tap passes that button's action value to onAction.
 */
package app.invite

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.buttons.primaryButtonColors
import app.buttons.secondaryButtonColors
import app.buttons.warningButtonColors
import ui.alert.AlertButtonData
import ui.alert.showAlertDialog
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

@Composable
fun <T> AuthAlertDialog(
    alert: AuthAlertState<T>,
    onAction: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    showAlertDialog(
        title = alert.title,
        body = alert.body,
        buttons = alert.buttons.map {
            AlertButtonData(
                title = it.text,
                role = when (it.type) {
                    YnabDialogButtonType.Destructive -> warningButtonColors()
                    YnabDialogButtonType.Regular -> primaryButtonColors()
                    YnabDialogButtonType.Cancellation, YnabDialogButtonType.Secondary -> secondaryButtonColors()
                },
                action = { onAction(it.action) }
            )
        },
        onDismissRequest = {},
        modifier = modifier.clip(RoundedCornerShape(8.dp))
    )
}
