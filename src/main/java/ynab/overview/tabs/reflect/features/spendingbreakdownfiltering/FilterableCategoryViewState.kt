/*
 * Describes one category row. The title string depends on whether the category is hidden, and the
 * label shows whether it is included.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import ynab.app.StringIds2
import ynab.ui_utils.UiText

data class FilterableCategoryViewState(
    val categoryId: String,
    val name: String,
    val isIncluded: Boolean,
    val isCategoryHidden: Boolean,
) {
    val title: UiText = UiText.UiTextResource(
        if (isCategoryHidden) StringIds2.HIDDEN_CATEGORY_INDENTED else StringIds2.CATEGORY_INDENTED,
        name
    )
    val labelRes: Int = if (isIncluded) StringIds2.INCLUDED else StringIds2.EXCLUDED
}
