/*
 * Models the span a spending breakdown covers: either one calendar month or one of six named
 * presets.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import java.time.YearMonth

sealed interface SpendingPeriod {
  data class SingleMonth(val month: YearMonth) : SpendingPeriod

  sealed interface PresetPeriod : SpendingPeriod {
    data object Last3Months : PresetPeriod
    data object Last6Months : PresetPeriod
    data object Last12Months : PresetPeriod
    data object YearToDate : PresetPeriod
    data object LastYear : PresetPeriod
    data object AllDates : PresetPeriod

    companion object {
      /**
       * Collects all six presets in one fixed order for iteration.
       */
      val presets: List<PresetPeriod> = listOf(
        Last3Months,
        Last6Months,
        Last12Months,
        YearToDate,
        LastYear,
        AllDates,
      )
    }
  }
}
