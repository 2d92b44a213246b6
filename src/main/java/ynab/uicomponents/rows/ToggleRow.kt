/*
 * Builds an amount entry row with a numeric text input and a sign switch side by side inside a
 * bordered fieldRow. One flag, isPositive, sets the border color, the text color, the visual
 * transformation and the switch's thumb icon, so all four stay in step. Edits leave through
 * onValueChange and sign changes through onCheckedChange. The caller holds both text and
 * isPositive and must pass new values back before anything on screen changes.
 */
package ynab.uicomponents.rows

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.currency.CurrencyFormatter
import icons.Icons
import icons.Plus
import icons.Subtract
import app.keys.AppColors
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.util.AmountVisualTransformation
import ynab.uicomponents.util.DecimalInputFilter

/**
 * Stateless: it draws the checked value it is given and only reports the state the user asks for,
 * so it flips only when the caller passes a new checked.
 */
@Composable
fun ToggleSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val positive = stringResource(UiStringIds.positive)
    val negative = stringResource(UiStringIds.negative)
    val toggle = stringResource(UiStringIds.toggle)

    // Replaces the switch's own semantics with a single toggle node
    val semantics = modifier
        .padding(end = 16.dp)
        .clearAndSetSemantics {
            // Unchecked is read as the negative description and checked as the positive one,
            // matching the Subtract and Plus thumb icons drawn below.
            contentDescription = if (!checked) negative else positive
            role = Role.Switch
            toggleableState = ToggleableState(checked)
            // The accessibility action sends the inverted state, so checked=true sends false, just
            // as a tap on the switch does; returning true marks the action as handled.
            onClick(label = toggle) {
                onCheckedChange(!checked)
                true
            }
        }
    val colors = toggleSwitchColors()
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = semantics,
        thumbContent = {
            Icon(
                imageVector = if (checked) Icons.Plus else Icons.Subtract,
                contentDescription = null,
                tint = colorResource(AppColors.switchIcon),
            )
        },
        colors = colors,
    )
}

/**
 * Each border color reuses the matching track color, so the switch outline blends into its track
 * in both states.
 */
@Composable
private fun toggleSwitchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = colorResource(AppColors.switchThumbChecked),
    checkedTrackColor = colorResource(AppColors.switchTrackChecked),
    checkedBorderColor = colorResource(AppColors.switchTrackChecked),
    uncheckedThumbColor = colorResource(AppColors.switchThumbUnchecked),
    uncheckedTrackColor = colorResource(AppColors.switchTrackUnchecked),
    uncheckedBorderColor = colorResource(AppColors.switchTrackUnchecked),
)

/**
 * A single-line amount field with a [ToggleSwitch] beside it, inside a rounded border
 * tinted by the toggle state.
 */
@Composable
fun AmountField(
    text: TextFieldValue,
    hint: String,
    isPositive: Boolean,
    amountFormatter: CurrencyFormatter,
    onValueChange: (TextFieldValue) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered without keys, the filter keeps the decimalSeparator check from the first
    // composition, even if a different amountFormatter is passed later.
    val filter = remember {
        DecimalInputFilter(2, amountFormatter.decimalSeparator != null)
    }
    // Rebuilt on every composition with the current isPositive, so the displayed amount formatting
    // follows the toggle at once.
    val transformation = AmountVisualTransformation(amountFormatter, isPositive)
    val border = Modifier
        .border(
            1.dp,
            colorResource(if (isPositive) AppColors.amountBorderPositive else AppColors.amountNegative),
            RoundedCornerShape(12.dp),
        )
    // No leading icon and enabled set to true; the remaining fieldRow parameters are left out
    // here.
    fieldRow(null, border, true) {
        // weight(1f) lets this inner row fill the width fieldRow gives its content, so the input
        // and the switch share the bordered area.
        Row(
            modifier = Modifier.wrapContentHeight().weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // AmountField's modifier is applied to this input rather than to the outer row, so a
            // caller's modifier shapes only the text field.
            HintedTextInput(
                value = text,
                hint = hint,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                visualTransformation = transformation,
                onValueChange = onValueChange,
                style = colorResource(if (isPositive) AppColors.amountTextPositive else AppColors.amountNegative),
                modifier = modifier,
                decimalInputFilter = filter,
            )
            // No modifier is passed, so the switch carries only its own end padding and its
            // replaced semantics.
            ToggleSwitch(isPositive, onCheckedChange)
        }
    }
}
