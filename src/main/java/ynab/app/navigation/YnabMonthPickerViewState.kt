/*
 * Serializable picker input: the allowed month range and current selection.
 */
package ynab.app.navigation

import java.io.Serializable
import java.time.YearMonth
import ynab.time.MonthRange

class YnabMonthPickerViewState(
  val monthRange: MonthRange,
  val selectedMonth: YearMonth,
) : Serializable
