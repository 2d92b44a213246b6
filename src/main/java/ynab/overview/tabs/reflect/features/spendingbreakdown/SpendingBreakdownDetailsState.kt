/*
 * Pairs the selected spending period with a spending summary in one immutable value.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import ynab.slik.domain.SpendingSummary

internal data class SpendingBreakdownDetailsState(
  val selectedTimePeriod: SpendingPeriod,
  val spendingSummary: SpendingSummary
)
