/*
 * Shows a dialog for choosing the app theme, with one radio row per available theme and a single
 * Done button. DisplayOptionsDialog takes the options and the checked theme from
 * DisplayOptionsDialogViewState and passes them to ThemeRadioGroup, which builds one
 * ThemeRadioOption row per theme. No selection is held here. A tap only calls onAppThemeTap, so
 * the checked row moves only when the caller supplies a new view state. Done and dismissal go to
 * separate callbacks.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.app.settings

import app.alertdialogs.AlertDialogButton
import app.alertdialogs.CustomDialog
import app.alertdialogs.AlertDialogButtonsLayout
import app.alertdialogs.buttonSpacing
import app.alertdialogs.showContentDialog
import controls.radioButtonColors
import app.keys.AppColors
import app.keys.TextStyles
import app.keys.AppSpacing
import ynab.app.StringIds
import ynab.app.theme.AppTheme
import ynab.uicomponents.alertdialogs.YnabDialogButtonType
import ynab.uicomponents.util.YnabDivider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import java.util.EnumSet

@Composable
fun DisplayOptionsDialog(
    viewState: DisplayOptionsDialogViewState,
    onAppThemeTap: (AppTheme) -> Unit,
    onDoneTap: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Dismissal reaches the caller through onDismissRequest, while the Done button calls
    // onDoneTap, so the two exits can be handled differently. Horizontal padding is zero so the
    // dividers and rows span the full dialog width, and the rows add their own side padding.
    CustomDialog(
        onDismissRequest = onDismissRequest,
        content = {
            showContentDialog(
                title = stringResource(id = StringIds.display_options_dialog_title),
                horizontalPadding = 0.dp,
                content = {
                    ThemeRadioGroup(
                        appThemeOptions = viewState.appThemeOptions,
                        checkedAppTheme = viewState.checkedAppTheme,
                        onAppThemeTap = onAppThemeTap
                    )
                },
                buttons = {
                    AlertDialogButtonsLayout(
                        buttons = {
                            AlertDialogButton(
                                text = stringResource(id = StringIds.done),
                                type = YnabDialogButtonType.Regular,
                                onTap = onDoneTap
                            )
                        }
                    )
                }
            )
        }
    )
}

@Composable
private fun ThemeRadioGroup(
    appThemeOptions: EnumSet<AppTheme>,
    checkedAppTheme: AppTheme,
    onAppThemeTap: (AppTheme) -> Unit
) {
    // selectableGroup marks the rows as one single-choice group for accessibility services.
    Column(modifier = Modifier.selectableGroup()) {
        YnabDivider()

        // Rows follow EnumSet iteration order, which is the enum's declaration order, not the
        // order in which themes were added to the set.
        appThemeOptions.forEach { currentTheme ->
            val label = stringResource(id = currentTheme.displayRes)
            // Selection is plain equality, so if checkedAppTheme is not in appThemeOptions, no row
            // appears checked.
            val selected = currentTheme == checkedAppTheme
            // Because it is keyed on the callback and the theme, the same lambda instance survives
            // recomposition, which lets ThemeRadioOption skip when nothing changed. A new
            // onAppThemeTap rebuilds it.
            val onClick = remember(onAppThemeTap, currentTheme) { { onAppThemeTap(currentTheme) } }

            ThemeRadioOption(label, selected, onClick)
        }

        YnabDivider()
    }
}

@Composable
private fun ThemeRadioOption(title: String, selected: Boolean, onClick: () -> Unit) {
    // The whole row is the selectable target and carries the RadioButton role. Its height is at
    // least the list item minimum, and wrapContentHeight lets longer labels grow taller while the
    // content stays vertically centered.
    Row(
        modifier = Modifier
            .selectable(
                selected = selected,
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(true),
                role = Role.RadioButton,
                onClick = onClick
            )
            .heightIn(min = AppSpacing.listItemMinHeight())
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(start = buttonSpacing, end = buttonSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onClick leaves the radio button non-interactive, so taps are handled only by the
        // row and there is a single click target.
        RadioButton(selected = selected, onClick = null, colors = radioButtonColors())
        Spacer(modifier = Modifier.width(24.dp))
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = AppColors.optionText),
            style = TextStyles.textStyle16Alt
        )
    }
}
