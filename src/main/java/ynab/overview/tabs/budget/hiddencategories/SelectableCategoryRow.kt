/*
 * Draws one row of the hidden-categories list, either a toggleable row with a checkbox or a plain
 * label row. One selectionViewState decides both whether the row is toggleable and whether a
 * checkbox appears, so the two always agree. A tap only calls onTap; the caller must pass a new
 * selectionViewState to flip the check.
 */
package ynab.overview.tabs.budget.hiddencategories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import controls.checkboxColors
import app.keys.AppColors
import app.keys.TextStyles
import app.keys.AppSpacing

@Composable
fun CategoryRow(
    a11yDescription: String,
    label: String,
    onTap: () -> Unit,
    selectionViewState: HiddenCategoryItemViewState.SelectableItem.SelectionViewState,
    modifier: Modifier = Modifier,
) {
    // NotSelectable adds no click handling. Selected makes the whole row toggleable, discards the
    // proposed new value and just calls onTap.
    val rowModifier = modifier then when (selectionViewState) {
        HiddenCategoryItemViewState.SelectableItem.SelectionViewState.NotSelectable -> Modifier
        is HiddenCategoryItemViewState.SelectableItem.SelectionViewState.Selected ->
            Modifier.toggleable(
                value = selectionViewState.isSelected,
                onValueChange = { onTap() },
            )
    }
    Row(
        modifier = rowModifier.clearAndSetSemantics {
            // Replaces the semantics of the checkbox and text inside the row, so screen readers
            // announce only a11yDescription.
            contentDescription = a11yDescription
        }.heightIn(min = AppSpacing.minRowHeight()).padding(16.dp).background(colorResource(AppColors.rowBackground)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (selectionViewState) {
            is HiddenCategoryItemViewState.SelectableItem.SelectionViewState.Selected -> {
                // Because onCheckedChange is null, the checkbox takes no input of its own and only
                // mirrors isSelected, so taps reach the row's toggleable modifier.
                Checkbox(
                    checked = selectionViewState.isSelected,
                    onCheckedChange = null,
                    modifier = Modifier.padding(end = checkboxEndPadding),
                    colors = checkboxColors(),
                )
            }
            HiddenCategoryItemViewState.SelectableItem.SelectionViewState.NotSelectable -> Unit
        }
        // weight(1f) gives the label the remaining width after the checkbox, and long names are
        // cut to one line with an ellipsis.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = colorResource(AppColors.rowText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.label,
        )
    }
}

private val checkboxEndPadding = AppSpacing.spacingMedium()
