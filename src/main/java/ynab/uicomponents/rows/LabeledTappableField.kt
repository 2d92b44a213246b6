package ynab.uicomponents.rows

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A [LabeledField] row that calls [onHeaderTap] when tapped; while [value] is blank, [errorText] shows as its caption.
 */
@Composable
fun LabeledTappableField(
    label: String,
    value: String?,
    icon: ImageVector?,
    errorText: String,
    onHeaderTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LabeledField(
        label = label,
        onClick = onHeaderTap,
        modifier = modifier,
        value = value,
        leadingIcon = icon,
        caption = errorText.takeIf { value.isNullOrBlank() },
    )
}
