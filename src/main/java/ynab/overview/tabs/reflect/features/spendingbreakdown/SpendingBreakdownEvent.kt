/*
 * Defines a closed set of user actions on the spending breakdown: singleton objects carry no data,
 * while data classes carry the tapped category, period type or period.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

sealed interface SpendingBreakdownEvent {
  data object AbortedTimePeriodPicking : SpendingBreakdownEvent
  data object AbortedMonthPicking : SpendingBreakdownEvent
  data object TappedToCloseAlertCard : SpendingBreakdownEvent
  data object TappedInflowCategoriesInfoIcon : SpendingBreakdownEvent

  /**
   * The id is nullable, so handlers must also accept a tap without a category id.
   */
  data class TappedCategory(val categoryId: String?) : SpendingBreakdownEvent

  data class TappedTimePeriodType(val type: SpendingBreakdownTimePeriodType) :
      SpendingBreakdownEvent

  data class TappedChangeTimePeriodButton(val timePeriod: SpendingPeriod) : SpendingBreakdownEvent
  data class TappedTimePeriod(val timePeriod: SpendingPeriod) : SpendingBreakdownEvent
}
