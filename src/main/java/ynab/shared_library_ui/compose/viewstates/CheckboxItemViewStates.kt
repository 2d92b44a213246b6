/*
 * Draws a CheckboxItemViewState as a row holding a Checkbox and its title, and reports selection
 * changes as the item's identifier plus the requested checked value. The enabled flag gates both
 * the whole-row click and the checkbox itself, so a disabled item reports nothing. The four
 * private values are samples covering checked and unchecked items in enabled and disabled form.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import controls.checkboxColors
import app.keys.AppColors
import app.keys.TextStyles
import ynab.sharedlibrary.v8.CheckboxItemViewState
import ynab.sharedlibrary.v8.ViewStateModelType

private val checkedItem =
    CheckboxItemViewState("my_identifier", ViewStateModelType.CheckboxItem, "Check!", true, true)

private val uncheckedItem =
    CheckboxItemViewState("my_identifier", ViewStateModelType.CheckboxItem, "To check or not to check?", false, true)

private val disabledCheckedItem =
    CheckboxItemViewState("my_identifier", ViewStateModelType.CheckboxItem, "Can't uncheck me", true, false)

private val disabledUncheckedItem =
    CheckboxItemViewState("my_identifier", ViewStateModelType.CheckboxItem, "Can't check me", false, false)

/**
 * Never changes selection itself: the box only flips once the caller supplies a new view state
 * with isSelected changed.
 */
@Composable
fun checkboxItem(
    viewState: CheckboxItemViewState,
    onSelected: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A row tap sends the inverse of the current state, so isSelected true sends false, which
    // matches what a tap on the box passes through onCheckedChange. When disabled, the row gets no
    // click handler at all.
    val clickableModifier = if (viewState.isEnabled) {
        modifier.clickable {
            onSelected(
                viewState.identifier,
                !viewState.isSelected
            )
        }
    } else {
        modifier
    }
    // The 48 dp minimum height matches the Material minimum touch target, even for a short
    // one-line title.
    Row(
        modifier = clickableModifier.defaultMinSize(minHeight = 48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = viewState.isSelected,
            onCheckedChange = { onSelected(viewState.identifier, it) },
            modifier = Modifier.padding(start = 3.dp),
            enabled = viewState.isEnabled,
            colors = checkboxColors()
        )
        Text(
            text = viewState.title,
            color = colorResource(AppColors.textPrimary),
            style = TextStyles.textStyle16Alt,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}
