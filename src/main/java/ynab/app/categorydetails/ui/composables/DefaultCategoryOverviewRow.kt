package ynab.app.categorydetails.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.CategoryOverviewRowIcon
import app.keys.TextStyles
import app.keys.AppSpacing

/**
 * A row with a single-line [label] on the leading edge, an optional trailing [content]
 * slot and a fixed-size trailing icon area.
 *
 * When [tapData] is non-null the row is clickable, uses
 * [DefaultCategoryOverviewRowTapData.a11yActionDescription] as its click label and shows
 * the trailing icon. Otherwise the row merges the semantics of its descendants.
 */
@Composable
fun CategoryOverviewRow(
    label: String,
    tapData: DefaultCategoryOverviewRowTapData?,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    // Order matters. The minimum height applies to the clickable area, and the padding comes after
    // clickable, so taps and the ripple also cover the padded edges.
    val rowModifier = modifier
        .heightIn(min = AppSpacing.minRowHeight())
        .then(
            if (tapData != null) {
                Modifier.clickable(
                    onClickLabel = tapData.a11yActionDescription,
                    onClick = { tapData.onTap() },
                )
            } else {
                // Without tap data, the label and any content are read as one accessibility node
                // rather than separate items.
                Modifier.semantics(mergeDescendants = true) {}
            }
        )
        .padding(horizontal = 16.dp, vertical = 4.dp)

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label whatever width is left after the spacer, content and icon
        // box. A long label is cut to one ellipsized line instead of pushing the trailing items
        // off the row.
        Text(
            text = label,
            modifier = Modifier.wrapContentHeight().weight(1f),
            color = colorResource(AppColors.rowLabel),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.label,
        )

        // The gap stays even when content is null, so the label never touches the icon box.
        Spacer(modifier = Modifier.size(8.dp))

        content?.invoke()

        // The icon area keeps its size even when the row is not tappable.
        Box(
            modifier = Modifier
                .size(24.dp)
                .wrapContentHeight(),
        ) {
            if (tapData != null) {
                // The icon is drawn only for tappable rows, so it marks rows that respond to a
                // click.
                CategoryOverviewRowIcon(null, Modifier.align(Alignment.Center))
            }
        }
    }
}
