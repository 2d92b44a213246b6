/*
 * Pairs a UiText inflow total with the list of inflow row view states.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import ynab.ui_utils.UiText

data class SpendingBreakdownDetailsInflowGroupViewState(
  val totalInflowString: UiText,
  val categoryRowViewStates: List<SpendingBreakdownDetailsInflowRowViewState>,
)
