/*
 * Maps a ButtonViewState onto a FilledIconButton, choosing the color scheme from the state's
 * destructive and cancellation flags unless the caller passes colors. A click reports the state's
 * identifier and action descriptor back through the callback. The three private values are sample
 * states covering the warning, secondary and primary color branches.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.buttons.FilledIconButton
import app.buttons.primaryButtonColors
import app.buttons.secondaryButtonColors
import app.buttons.warningButtonColors
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType

private val primaryButton = ButtonViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Button,
    title = "Got It!",
    iconDescriptor = ViewStateModelImageDescriptor.None,
    actionDescriptor = ViewStateModelActionDescriptor.None,
    isEnabled = true,
    isDestructive = false,
    isForCancellation = false,
)

/**
 * Sets both isDestructive and isForCancellation, so ButtonView's destructive check wins and this
 * sample gets warning colors, not secondary ones.
 */
private val destructiveButton = ButtonViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Button,
    title = "Delete",
    iconDescriptor = ViewStateModelImageDescriptor.None,
    actionDescriptor = ViewStateModelActionDescriptor.None,
    isEnabled = true,
    isDestructive = true,
    isForCancellation = true,
)

private val secondaryButton = ButtonViewState(
    identifier = "my_identifier",
    type = ViewStateModelType.Button,
    title = "Cancel",
    iconDescriptor = ViewStateModelImageDescriptor.None,
    actionDescriptor = ViewStateModelActionDescriptor.None,
    isEnabled = true,
    isDestructive = false,
    isForCancellation = true,
)

/**
 * The title is force-unwrapped, so a view state with a null title throws when composed. The caller
 * owns what the click does and receives only the identifier and action descriptor.
 */
@Composable
fun ButtonView(
    buttonViewState: ButtonViewState,
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors? = null,
) {
    // Order matters: a button that is both destructive and for cancellation falls into the first
    // branch, and only states with neither flag get primary colors.
    val defaultColors = when {
        buttonViewState.isDestructive -> warningButtonColors()
        buttonViewState.isForCancellation -> secondaryButtonColors()
        else -> primaryButtonColors()
    }
    // Explicitly passed colors take precedence over the ones derived from the view state
    FilledIconButton(
        title = buttonViewState.title!!,
        onClick = { onButtonClick(buttonViewState.identifier, buttonViewState.actionDescriptor) },
        modifier = modifier,
        enabled = buttonViewState.isEnabled,
        colors = colors ?: defaultColors,
    )
}
