/*
 * Draws one "add" style header: a filled plus-circle icon beside a single line of
 * secondary-coloured text, optionally followed by a divider. It has no state or click handling of
 * its own. Callers make it tappable through the modifier, as CategoryGroups does for its new-group
 * entry.
 */
package ynab.app.category.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import icons.Icons
import icons.PlusCircleFill
import app.keys.AppColors
import app.keys.TextStyles
import ynab.uicomponents.util.YnabDivider

@Composable
fun SectionHeader(text: String, showDivider: Boolean, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the outer Column, so a clickable modifier there covers both
    // the row and the divider.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row fills the width at a fixed 48dp height, so the header keeps the same tap height
        // whatever the text length.
        Row(
            Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null contentDescription, so the text alone carries the meaning for
            // accessibility services.
            Icon(
                imageVector = Icons.Default.PlusCircleFill,
                contentDescription = null,
                tint = colorResource(AppColors.textSecondary),
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = 8.dp),
                color = colorResource(AppColors.textSecondary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.getTextStyle16,
            )
        }
        if (showDivider) {
            YnabDivider()
        }
    }
}
