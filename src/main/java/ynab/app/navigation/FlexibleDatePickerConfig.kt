/*
 * Maps a DatePickerSelected action's current, min and max dates onto a
 * FlexibleDatePickerDialogFragment configuration.
 */
package ynab.app.navigation

import ynab.app.date.DateRange
import ynab.shared_library_ui.UiAction

fun UiAction.DatePickerSelected.toConfiguration(): FlexibleDatePickerDialogFragment.Configuration {

  return FlexibleDatePickerDialogFragment.Configuration(
      initialDate = currentlySelectedDate,
      dateRange = DateRange(min = minDate, max = maxDate))
}
