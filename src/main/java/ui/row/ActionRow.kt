package ui.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A row that displays a [label] and calls [onTap] when tapped.
 */
@Composable
fun ActionRow(
    label: String,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Passes an empty trailing slot, so the row shows only the label.
    TappableLabelRow(
        label = label,
        onTap = onTap,
        modifier = modifier,
        stateIndicatorSlot = {}
    )
}
