/*
 * Shows a picker of category groups: a title, a tappable "new group" header, then a lazy list of
 * group rows, with a check icon on the selected row. CategoryGroups builds the layout, reuses
 * SectionHeader for the header, and fills the LazyColumn through groupItems, which emits one
 * GroupRow per group. No state is held here. Selection comes in as selectedCategoryId, and every
 * tap is passed out through the onNewCategoryClick and onItemClick callbacks, so the caller owns
 * the selection.
 */
package ynab.app.category.create

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import icons.Icons
import icons.Check
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import ynab.app.StringIds
import ynab.sharedlibrary.v8.MasterCategoryModel

@Composable
fun GroupRow(group: MasterCategoryModel, selected: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier.defaultMinSize(minHeight = AppSpacing.listItemHeight()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes the name take all width the icon leaves, so the check stays at the
        // row's end and a long name is cut to one line with an ellipsis.
        Text(
            text = group.name,
            modifier =
                Modifier
                    .padding(vertical = 4.dp)
                    .weight(1f),
            color = colorResource(AppColors.textPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.getTextStyle16Alt,
        )
        // The check has a null contentDescription, so accessibility services skip it.
        if (selected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = colorResource(AppColors.textSecondary),
            )
        }
    }
}

@Composable
fun CategoryGroups(
    categoryName: String,
    groups: List<MasterCategoryModel>,
    onNewCategoryClick: () -> Unit,
    onItemClick: (MasterCategoryModel) -> Unit,
    selectedCategoryId: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A name with any non-whitespace character is formatted into category_name_title. An empty
        // or whitespace-only name such as "  " uses new_category_title instead.
        Text(
            text =
                if (categoryName.isNotBlank()) {
                    stringResource(StringIds.category_name_title, categoryName)
                } else {
                    stringResource(StringIds.new_category_title)
                },
            modifier =
                Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 10.dp,
                ),
            color = colorResource(AppColors.textPrimary),
            style = TextStyles.getTextStyle16,
        )
        // clickable comes before padding, so the tap area includes the 16dp side padding; the
        // divider is turned off.
        SectionHeader(
            text = stringResource(StringIds.new_group_label),
            modifier =
                Modifier
                    .clickable { onNewCategoryClick() }
                    .padding(horizontal = 16.dp),
            showDivider = false,
        )
        LazyColumn {
            groupItems(groups, selectedCategoryId, onItemClick)
        }
    }
}

private fun LazyListScope.groupItems(
    items: List<MasterCategoryModel>,
    selectedCategoryId: String?,
    onItemClick: (MasterCategoryModel) -> Unit,
) {
    // Rows are emitted by index over items.size; an empty list emits nothing, leaving only the
    // title and header.
    items(items.size) { index ->
        val item = items[index]

        // A row counts as selected when its id equals selectedCategoryId, so groups sharing that
        // id would all show the check.
        GroupRow(
            item,
            selectedCategoryId == item.id,
            modifier =
                Modifier
                    .clickable { onItemClick(item) }
                    .padding(horizontal = 16.dp),
        )
    }
}
