/*
 * Holds one period's spending total together with its category and group breakdowns.
 */
package ynab.slik.domain

import ynab.slik.domain.entities.DateRange

data class SpendingSummary(
  val dateRange: DateRange,
  val amount: AmountCents,
  val categoryBreakdowns: List<CategorySpendingBreakdown>,
  val categoryGroupBreakdowns: List<CategoryGroupSpendingBreakdown>,
)
