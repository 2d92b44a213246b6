/*
 * Draws a year-at-a-time month picker: a header row whose arrows step the shown year, and a
 * four-column grid of that year's twelve months. The shown year lives in remembered state inside
 * YnabMonthPicker and is passed to the grid builder, so the arrows change it and every reader of
 * it recomposes. A tap only reports its YearMonth through onMonthTapped, and the highlighted month
 * changes only when the caller supplies a new view state.
 */
package ynab.app.navigation

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors as DesignColors
import app.keys.TextStyles as DesignTypography
import ynab.app.DimenIds as Dimens
import ynab.uicomponents.util.YnabDivider
import java.time.Month
import java.time.YearMonth
import time.monthAbbreviation

@SuppressLint("InvalidDesignApi")
@Composable
fun YnabMonthPicker(
  viewState: YnabMonthPickerViewState,
  onMonthTapped: (YearMonth) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Remembered without keys, so the shown year starts at the selected month's year and a later
  // view state with another selected month does not move it.
  val year = remember { mutableIntStateOf(viewState.selectedMonth.year) }
  Column(
      modifier.height(dimensionResource(Dimens.monthPickerHeight)).background(colorResource(DesignColors.surface))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
          IconButton(
              onClick = { previousYear(year) },
              enabled = year.intValue > viewState.monthRange.min.year) {
                MonthPickerComposables.previousIcon()
              }
          Text(
              "${year.intValue}",
              Modifier.weight(1f).testTag("month-picker-title"),
              colorResource(DesignColors.textPrimary),
              textAlign = TextAlign.Center,
              style = DesignTypography.body)
          IconButton(
              onClick = { nextYear(year) },
              enabled = year.intValue < viewState.monthRange.max.year) {
                MonthPickerComposables.nextIcon()
              }
        }
        YnabDivider()
        LazyVerticalStaggeredGrid(StaggeredGridCells.Fixed(4), horizontalArrangement = Arrangement.SpaceAround) {
          buildMonthItems(year, viewState, onMonthTapped)
        }
      }
}

private fun previousYear(year: MutableIntState) = updateMonthPicker(year, -1)

private fun nextYear(year: MutableIntState) = updateMonthPicker(year, 1)

/**
 * Adds the signed step to the shown year, and writing to the state object recomposes the title,
 * the arrows and the month grid.
 */
private fun updateMonthPicker(year: MutableIntState, value: Int) {
  year.intValue = year.intValue + value
}

// One button per month of the shown year; months outside the allowed range are disabled.
private fun LazyStaggeredGridScope.buildMonthItems(
  year: MutableIntState,
  viewState: YnabMonthPickerViewState,
  onMonthTapped: (YearMonth) -> Unit,
) {
  val months = Month.values()
  // Items are keyed by Month constant, and each of the twelve keys is unique, so item identity
  // holds when the year changes.
  items(months.size, key = { months[it] }, contentType = { null }) { index ->
    val month = months[index]
    val currentMonth = YearMonth.of(year.intValue, month)
    // Both year and month are compared, so the highlight shows only while the selected month's
    // year is on display.
    val selected = currentMonth == viewState.selectedMonth
    val background = if (selected) colorResource(DesignColors.selectedBackground) else Color.Unspecified
    val enabled = viewState.monthRange.contains(currentMonth)
    androidx.compose.material.TextButton(
        onClick = { onMonthTapped(currentMonth) },
        Modifier.padding(4.dp).clip(RoundedCornerShape(2.dp)).background(background),
        enabled = enabled,
    ) {
      Text(
          month.monthAbbreviation(),
          color =
              colorResource(if (selected) DesignColors.selectedText else DesignColors.textPrimary)
                  .copy(alpha = LocalContentAlpha.current),
          textAlign = TextAlign.Center,
          style = DesignTypography.body)
    }
  }
}
