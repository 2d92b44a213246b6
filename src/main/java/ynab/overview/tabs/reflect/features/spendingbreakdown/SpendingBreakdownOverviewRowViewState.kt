/*
 * Holds what one overview row shows: a swatch color resource, a label, a value text and an
 * emphasis flag.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import ynab.ui_utils.UiText

data class SpendingBreakdownOverviewRowViewState(
  val swatchColor: Int,
  val label: UiText,
  val value: String,
  val deemphasized: Boolean,
)
