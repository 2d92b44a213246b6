/*
 * Draws a clickable labeled row that marks its enabled state in two ways: the label switches to
 * the selected text color, and a check icon in that same color appears in the trailing slot.
 */
package ynab.uicomponents.rows

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import icons.Icons
import icons.Check
import ynab.uicomponents.UiStringIds

@Composable
public fun actionRow(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LabeledField(
        label = text,
        onClick = onClick,
        modifier = modifier,
        labelColor = colorResource(if (enabled) AppColors.selectedText else AppColors.primaryText),
        trailingContent = {

            if (enabled) {
                Icon(
                    imageVector = Icons.Check,
                    contentDescription = stringResource(UiStringIds.checkmark),
                    modifier = Modifier.padding(16.dp),
                    tint = colorResource(AppColors.selectedText)
                )
            }
        },
    )
}
