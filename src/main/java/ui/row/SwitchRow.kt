package ui.row

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import controls.switchColors

/**
 * A row that displays a [label] and a [Switch] reflecting the current [checked] state.
 * Tapping anywhere on the row calls [onTap].
 */
@Composable
fun SwitchRow(
    label: String,
    checked: Boolean,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onCheckedChange is null, so the Switch takes no input itself and every tap goes through the
    // row's onTap.
    TappableLabelRow(
        label = label,
        onTap = onTap,
        modifier = modifier,
        stateIndicatorSlot = { Switch(checked = checked, onCheckedChange = null, colors = switchColors()) }
    )
}
