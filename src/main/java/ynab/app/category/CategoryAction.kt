/*
 * Sealed set of actions a category list can receive: searching, creating a split or a named
 * category, and selecting or deselecting a listed category.
 */
package ynab.app.category

import ynab.app.database.queries.CategorySectionMapper

sealed interface CategoryAction {
    data object Search : CategoryAction
    data object CreateSplit : CategoryAction
    data class CreateCategory(val newCategoryName: String) : CategoryAction
    data class SelectCategory(
        val category: CategorySectionMapper.ListItem.Category,
        val fromSearch: Boolean
    ) : CategoryAction

    data class DeselectCategory(val category: CategorySectionMapper.ListItem.Category) :
        CategoryAction
}
