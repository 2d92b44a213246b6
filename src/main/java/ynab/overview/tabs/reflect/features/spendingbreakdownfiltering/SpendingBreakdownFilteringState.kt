/*
 * Models the filtering state as either Loading, or Loaded pairing the categories with the set of
 * excluded category ids.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import app.budget.Category

sealed interface SpendingBreakdownFilteringState {
    data object Loading : SpendingBreakdownFilteringState

    data class Loaded(
        val categories: List<Category>,
        val excludedCategoryIds: Set<String>,
    ) : SpendingBreakdownFilteringState
}
