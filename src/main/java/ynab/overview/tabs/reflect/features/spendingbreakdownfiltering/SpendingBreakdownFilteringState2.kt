/*
 * Screen state: Loading until data arrives, then Loaded with one view state per category group.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

sealed interface SpendingBreakdownFilteringState2 {
    data object Loading : SpendingBreakdownFilteringState2

    data class Loaded(
        val groupViewStates: List<FilterableCategoryGroupViewState>,
    ) : SpendingBreakdownFilteringState2
}
