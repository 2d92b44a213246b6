/*
 * Describes one category group row. The title picks a hidden or indented string from
 * isCategoryGroupHidden and passes the name into it. categoryIds gathers every category's id so a
 * single tap can act on the whole group.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import ynab.app.StringIds2
import ynab.ui_utils.UiText

data class FilterableCategoryGroupViewState(
    val name: String,
    val isIncluded: CategoryGroupIncluded,
    val isCategoryGroupHidden: Boolean,
    val categoryViewStates: List<FilterableCategoryViewState>,
) {
    /**
     * Turning the ids into a set merges any duplicate ids into one entry.
     */
    val categoryIds = categoryViewStates.map { it.categoryId }.toSet()
    val title: UiText = UiText.UiTextResource(
        if (isCategoryGroupHidden) StringIds2.HIDDEN_CATEGORY_GROUP else StringIds2.CATEGORY_GROUP_INDENTED,
        name
    )

    // Partially included groups share the label of excluded ones
    val includedLabelRes: Int = when (isIncluded) {
        CategoryGroupIncluded.Yes -> StringIds2.GROUP_INCLUDED
        CategoryGroupIncluded.No -> StringIds2.GROUP_EXCLUDED
        CategoryGroupIncluded.Partially -> StringIds2.GROUP_EXCLUDED
    }
}
