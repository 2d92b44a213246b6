/*
 * Builds a field row with a label and a trailing switch, where a tap on the row, a tap on the
 * switch or the accessibility click all report a new value through the same callback. The caller
 * owns the state: the row only reports a change and redraws when checked changes. The switch's
 * semantics are replaced, so assistive tools see one switch node carrying the text, the state and
 * a labeled toggle action.
 */
package ynab.uicomponents.rows

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import controls.switchColors
import ynab.uicomponents.UiStringIds

@Composable
public fun switchRow(
    text: String,
    color: Color,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    maxLines: Int? = null,
    iconTint: Int? = null,
) {
    // Inverts the value it was given rather than reading the switch, so a row tap while checked is
    // true reports false.
    val onRowClick: () -> Unit = {
        onCheckedChange(!checked)
    }
    Field(
        icon,
        modifier.clickable(onClick = onRowClick),
        true,
        maxLines = maxLines ?: defaultMaxLines(checked),
        iconTint = iconTint,
    ) {
        // This local modifier shadows the parameter, so the caller's modifier reaches only the
        // outer Field and not this Row.
        val modifier = Modifier.fieldRow()

        val centerAlign = Alignment.CenterVertically

        Row(
            modifier = modifier,
            verticalAlignment = centerAlign

        ) {
            FieldText(text, true, color = color)

            val action = stringResource(UiStringIds.toggle)
            val on = stringResource(UiStringIds.switchOn)
            val off = stringResource(UiStringIds.switchOff)

            // The test tag lets UI tests find the switch inside the row.
            val modifier1 = Modifier.testTag("field-switch")
                .padding(end = 16.dp)

            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                // The switch is announced as a single element carrying the row text and its state
                modifier = modifier1.clearAndSetSemantics {
                    // Joins the row text and the localized on or off word with a space.
                    contentDescription = if (checked) {
                        "$text $on"
                    } else {
                        "$text $off"
                    }
                    role = Role.Switch
                    toggleableState = ToggleableState(checked)
                    onClick(label = action) { notifyToggled(checked, onCheckedChange) }
                },
                colors = switchColors()
            )
        }
    }
}

/**
 * Reports the inverted state and returns true, the value a semantics onClick action returns to say
 * it handled the event.
 */
private fun notifyToggled(checked: Boolean, onCheckedChange: (Boolean) -> Unit): Boolean {
    onCheckedChange(!checked)
    return true
}
