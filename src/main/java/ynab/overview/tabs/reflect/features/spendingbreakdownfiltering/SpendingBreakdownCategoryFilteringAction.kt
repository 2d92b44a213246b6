/*
 * User inputs on the filter screen. Each tap carries the affected ids and their current inclusion
 * so the handler can flip them. SaveTapped asks the view model to save the choices.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

sealed interface SpendingBreakdownCategoryFilteringAction {
    data class CategoryGroupTapped(
        val categoryIds: Set<String>,
        val currentlyIncluded: CategoryGroupIncluded,
    ) : SpendingBreakdownCategoryFilteringAction

    data class CategoryTapped(
        val categoryId: String,
        val currentlyIncluded: Boolean,
    ) : SpendingBreakdownCategoryFilteringAction

    data object SaveTapped : SpendingBreakdownCategoryFilteringAction
}
