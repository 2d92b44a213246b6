/*
 * Draws one full-width, single-line checkbox row whose whole surface toggles and is announced as a
 * single accessibility node.
 */
package ynab.overview.tabs.budget.hiddencategories

import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import controls.checkboxColors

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
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The caller owns the checked state: a tap only calls onTap, so the box changes only once a new
 * checked value is passed back in.
 */
@Composable
fun CategoryRow(
    a11yDescription: String,
    checked: Boolean,
    label: String,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background comes before padding so the colour fills the padded area too;
    // clearAndSetSemantics hides the checkbox and text from accessibility.
    Row(
        modifier =
            modifier
                .toggleable(
                    value = checked,
                    onValueChange = { onTap() }
                ).clearAndSetSemantics {
                    // The whole row is announced with a single description
                    contentDescription = a11yDescription
                }.heightIn(min = AppSpacing.minRowHeight())
                .background(color = colorResource(AppColors.background))
                .padding(
                    start = AppSpacing.spacingMedium(),
                    end = AppSpacing.spacingMedium(),
                    bottom = contentPadding,
                    top = contentPadding
                ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onCheckedChange gives the checkbox no input of its own, so taps reach the row's
        // toggleable.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.padding(end = spacing),
            colors = checkboxColors()
        )
        // Weight 1 gives the label the width left after the checkbox, cut to one line with an
        // ellipsis.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = colorResource(AppColors.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle14
        )
    }
}

/**
 * Used for both the top and bottom padding of the row.
 */
private val contentPadding = 16.dp
