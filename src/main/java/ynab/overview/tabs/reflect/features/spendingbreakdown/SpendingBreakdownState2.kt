/*
 * Screen state for the spending breakdown: either still loading, or loaded with the card's view
 * state and the row data.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

sealed interface SpendingBreakdownState2 {
    data object Loading : SpendingBreakdownState2

    /**
     * inflowGroupViewState is nullable, so a loaded state may have no inflow group.
     */
    data class Loaded(
        val timePeriodType: SpendingBreakdownTimePeriodType,
        val cardViewState: SpendingBreakdownDetailsCardViewState,
        val dataIsFiltered: Boolean,
        val nonInflowRowViewStates: List<SpendingBreakdownDetailsNonInflowRowViewState>,
        val inflowGroupViewState: SpendingBreakdownDetailsInflowGroupViewState?,
    ) : SpendingBreakdownState2
}
