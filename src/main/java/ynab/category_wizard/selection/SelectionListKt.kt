/*
 * Renders a vertical list of choosable options followed by an optional full-width button. Each
 * option is drawn by SelectionOption with an accessibility role chosen from the list type. Tapping
 * an option reports its id to the caller. The caller holds the selection state and passes it in
 * through each option's isSelected. The button appears only when a ButtonViewState is supplied; it
 * shows that state's text and calls onSkip.
 */
package ynab.category_wizard.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.buttons.TextIconButton
import ynab.category_wizard.components.option.SelectionListType
import ynab.category_wizard.domain.Option
import ynab.category_wizard.presentation.ButtonViewState

@Composable
fun SelectionList(
    options: List<Option>,
    type: SelectionListType,
    onOptionSelected: (optionId: String) -> Unit,
    buttonViewState: ButtonViewState?,
    onSkip: () -> Unit,
) {
    Column {
        // selectableGroup marks the options as one group for accessibility, and the options are
        // spaced 8dp apart.
        Column(
            modifier = Modifier.selectableGroup()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            options.forEach { option ->
                SelectionOption(
                    option.text,
                    option.isSelected,
                    semanticsRole(type),
                    {
                        // Only the id goes back, and the list stores no selection of its own, so a
                        // tap changes nothing on screen until the caller passes options with
                        // updated isSelected.
                        onOptionSelected(option.id)
                    },
                )
            }
        }

        // When buttonViewState is null, neither the spacer nor the button is drawn, and the list
        // ends right after the last option.
        if (buttonViewState != null) {
            val buttonTopPaddingInDp = 8f

            Spacer(
                modifier = Modifier.height(buttonTopPaddingInDp.dp),
            )

            TextIconButton(
                title = buttonViewState.text,
                onClick = onSkip,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentPadding = ButtonDefaults.TextButtonContentPadding,
            )
        }
    }
}

@Composable
private fun semanticsRole(type: SelectionListType): Role {
    return when (type) {
        // SINGLE maps to RadioButton and MULTIPLE to Checkbox, so screen readers announce the
        // choices as exclusive or independent.
        SelectionListType.SINGLE -> Role.RadioButton
        SelectionListType.MULTIPLE -> Role.Checkbox
    }
}
