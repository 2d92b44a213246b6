package ynab.uicomponents.rows

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import icons.ChevronDown
import icons.Icons

/**
 * A row that opens a picker when tapped: shows the picked value under its label (or the bare label
 * while nothing is picked) with a down chevron at its end.
 */
@Composable
fun SelectRow(
    label: String,
    onClick: () -> Unit,
    value: String? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    LabeledField(
        label = label,
        onClick = onClick,
        modifier = modifier,
        value = value,
        enabled = enabled,
        trailingContent = {
            Icon(
                imageVector = Icons.ChevronDown,
                contentDescription = null,
                modifier = Modifier.padding(16.dp),
                tint = colorResource(iconColorRes(enabled)),
            )
        },
    )
}
