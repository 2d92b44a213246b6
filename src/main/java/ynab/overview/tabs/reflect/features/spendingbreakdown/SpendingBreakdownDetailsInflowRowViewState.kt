/*
 * Holds what one inflow row shows and reports when tapped.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import ynab.ui_utils.UiText

data class SpendingBreakdownDetailsInflowRowViewState(
  val label: UiText,
  val value: String,
  val categoryId: String?,
)
