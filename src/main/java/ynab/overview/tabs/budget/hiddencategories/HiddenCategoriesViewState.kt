/*
 * Screen state is either Loading, or Content with the item rows and a flag saying whether unhiding
 * is allowed.
 */
package ynab.overview.tabs.budget.hiddencategories

sealed interface HiddenCategoriesViewState {
    data object Loading : HiddenCategoriesViewState
    class Content(
        val items: List<HiddenCategoryItemViewState>,
        val canUnhide: Boolean
    ) : HiddenCategoriesViewState
}
