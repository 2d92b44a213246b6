/*
 * Immutable state for a category chooser; categorySections may be null, and disabledCategoryId
 * names at most one category or is null.
 */
package ynab.app.edit

import ynab.app.category.CategorySectionsSelectionStyle
import ynab.app.database.queries.CategorySectionMapper

data class CategoryChooserViewState(
    val categorySections: List<CategorySectionMapper.Section>?,
    val selectedCategoryIds: List<String>,
    val selectionStyle: CategorySectionsSelectionStyle,
    val disabledCategoryId: String?,
    val showNewCategoryButton: Boolean,
)
