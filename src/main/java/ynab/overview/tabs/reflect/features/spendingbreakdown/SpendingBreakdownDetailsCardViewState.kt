/*
 * Holds what a spending breakdown details card shows: period text, titles, an optional preset
 * picker, an optional graph and the selected period.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.annotation.StringRes
import ynab.app.StringIds2
import ynab.ui_utils.UiText

data class SpendingBreakdownDetailsCardViewState(
  val displayedTimePeriodString: UiText,
  val presetPickerViewState: PresetPickerViewState?,
  val supertitle: UiText,
  val title: String,
  val graphViewState: SpendingBreakdownGraphViewState?,
  val timePeriod: SpendingPeriod,
) {
  /**
   * Declared in the body, so it is left out of equals, hashCode and copy, but it is recomputed
   * from timePeriod for every instance.
   */
  @StringRes
  val timePeriodLabelId: Int =
    when (timePeriod) {
      is SpendingPeriod.SingleMonth -> StringIds2.manage_spend_time_period_monthly_label
      is SpendingPeriod.PresetPeriod -> StringIds2.manage_spend_time_period_preset_label
    }

  data class PresetPickerViewState(
    val options: List<Option>,
  ) {
    data class Option(
      val preset: SpendingPeriod.PresetPeriod,
      @StringRes
      val title: Int,
      val isSelected: Boolean,
    )
  }
}
