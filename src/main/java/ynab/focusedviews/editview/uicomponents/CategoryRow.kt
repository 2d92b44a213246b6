/*
 * Draws one category as a full-width row with a checkbox and the category name. A tap on the row
 * or on the checkbox calls onCheckedChange with the category's entityId and the new selection. The
 * row keeps no state of its own, so the checkmark changes only when the caller passes in a new
 * viewState.
 */
package ynab.focusedviews.editview.uicomponents

import app.keys.AppColors
import app.keys.TextStyles

import androidx.compose.ui.res.colorResource

import controls.checkboxColors as adoptOldPrimary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

@Composable
internal fun CategoryRow(
    viewState: EditViewCategoryViewState,
    onCheckedChange: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = colorResource(AppColors.categoryRowBackground))
            .clickable { onCheckedChange(viewState.entityId, !viewState.isSelected) }
            // The whole row is announced as one toggleable item.
            .clearAndSetSemantics {
                // Replacing the children's semantics means screen readers take the name from here,
                // not from the Text below.
                contentDescription = viewState.name
                toggleableState = if (viewState.isSelected) ToggleableState.On else ToggleableState.Off
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox reports its own new value, which is the inverse of isSelected. Both tap
        // paths therefore send the same change.
        Checkbox(
            checked = viewState.isSelected,
            onCheckedChange = { checked -> onCheckedChange(viewState.entityId, checked) },
            colors = adoptOldPrimary(),
        )

        Text(
            text = viewState.name,
            style = TextStyles.textStyle16Alt,
            color = colorResource(AppColors.categoryRowText),
        )
    }
}
