/*
 * Renders a settings row with an icon, a label and a trailing switch, where the row and the switch
 * both report toggles through the same onClick callback. The caller owns the checked state, and
 * the row only reads it and passes the requested value back.
 */
package ynab.uicomponents.settings.items

import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import controls.switchColors as SwitchColors
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
fun SwitchItem(
    icon: ImageVector,
    text: String,
    checked: Boolean,
    onClick: (Boolean) -> Unit,
) {
    SettingsRow(
        modifier = Modifier.toggleable(
            value = checked,
            // Tapping the row reports the flipped value of the current state.
            onValueChange = { onClick(!checked) },
        ),
    ) {
        // The icon and label repeat the size, tint and padding of SettingsIcon and SettingsText
        // inline, so this row lines up with the standard items.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(AppColors.iconTint),
        )
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 32.dp
            ),
            color = colorResource(AppColors.textColor),
            style = TextStyles.textStyle14,
        )
        // The weighted spacer takes all remaining width, which pushes the switch to the end of the
        // row.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Switch(
            checked = checked,
            onCheckedChange = onClick,
            colors = SwitchColors(),
        )
    }
}
