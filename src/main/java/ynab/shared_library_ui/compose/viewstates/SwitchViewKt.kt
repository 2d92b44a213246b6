/*
 * Binds a SwitchViewState to a themed toggle row and turns each toggle into a
 * UiAction.SwitchToggled tagged with the state's identifier. SwitchView keeps no state: the switch
 * shows viewState.isOn, so it moves only when the caller supplies a new view state after handling
 * the action.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import app.keys.AppColors as ThemeColors
import ynab.sharedlibrary.v8.SwitchViewState
import ynab.shared_library_ui.UiAction
import ynab.uicomponents.rows.switchRow

/**
 * Labeled boolean toggle row styled for the theme's `surface` / `textPrimary`
 * tokens.
 */
@Composable
fun SwitchRow(
    label: String,
    isOn: Boolean,
    icon: ImageVector?,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The surface background is appended after the caller's modifier, so any padding the caller
    // adds stays outside the colored area.
    switchRow(
        text = label,
        color = colorResource(ThemeColors.textPrimary),
        checked = isOn,
        onCheckedChange = onCheckedChange,
        modifier = modifier.background(colorResource(ThemeColors.surface)),
        icon = icon,
    )
}

/**
 * Stateless composable for a [SwitchViewState]. Emits [UiAction.SwitchToggled]
 * through [onAction] whenever the toggle changes.
 */
@Composable
fun SwitchView(
    viewState: SwitchViewState,
    icon: ImageVector?,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    SwitchRow(
        label = viewState.label,
        isOn = viewState.isOn,
        icon = icon,
        onCheckedChange = { checked -> notifyCheckedChanged(onAction, viewState, checked) },
        modifier = modifier,
    )
}

/**
 * Sends the new value the user asked for, not the current viewState.isOn; the row itself is not
 * changed here.
 */
private fun notifyCheckedChanged(
    onAction: (UiAction) -> Unit,
    viewState: SwitchViewState,
    checked: Boolean,
) {
    val componentIdentifier = viewState.identifier
    onAction(UiAction.SwitchToggled(componentIdentifier, checked))
}
