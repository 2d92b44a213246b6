/*
 * Supplies the chevron icons for the month picker's year-step buttons and a sample rendering of
 * the picker. Each icon uses the icon color with its alpha replaced by LocalContentAlpha, so an
 * IconButton's enabled state can dim it.
 */
package ynab.app.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors as DesignColors
import icons.ChevronLeft
import icons.ChevronRight
import icons.Icons
import java.time.Month
import java.time.YearMonth
import ynab.app.StringIds2 as Strings
import ynab.time.MonthRange

object MonthPickerComposables {
  @Composable
  fun previousIcon() {
    Icon(
        Icons.ChevronLeft,
        stringResource(Strings.previousYearDescription),
        tint = colorResource(DesignColors.icon).copy(alpha = LocalContentAlpha.current))
  }

  @Composable
  fun nextIcon() {
    Icon(
        Icons.ChevronRight,
        stringResource(Strings.nextYearDescription),
        tint = colorResource(DesignColors.icon).copy(alpha = LocalContentAlpha.current))
  }

  @Composable
  fun ColumnScope.previewContent() {
    val selectedDate = YearMonth.of(2023, Month.SEPTEMBER)
    // The range runs from 2022-08 to 2023-10 with 2023-09 selected, so the sample opens on 2023
    // with the previous arrow enabled, the next arrow disabled and taps ignored.
    val viewState =
        YnabMonthPickerViewState(
            MonthRange(selectedDate.minusMonths(13), selectedDate.plusMonths(1)), selectedDate)
    YnabMonthPicker(viewState, {})
  }
}
