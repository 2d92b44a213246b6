/*
 * Pairs the chart card's view state with whether a filter is active.
 */
package ynab.overview.tabs.reflect.features.networth

data class NetWorthDetailsViewState(
    val cardViewState: ViewState2,
    val isFiltered: Boolean,
)
