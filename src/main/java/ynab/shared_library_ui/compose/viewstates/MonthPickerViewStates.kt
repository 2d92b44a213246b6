/*
 * Shows a month picker as a labeled, clickable field and turns a tap into a MonthPickerSelected
 * action for the caller. The field displays the view state's preformatted value. The action is
 * built from the view state's separate date string.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import ynab.shared_library_ui.StringIds
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.MonthPickerViewState
import ynab.uicomponents.rows.LabeledField
import java.time.LocalDate
import java.time.YearMonth

@Composable
fun MonthPickerField(
    label: String,
    month: String,
    icon: ImageVector?,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    LabeledField(
        label = label,
        onClick = onTap,
        modifier = modifier.background(colorResource(AppColors.monthPickerBackground)),
        value = month,
        leadingIcon = icon,
        contentDescription = stringResource(StringIds.monthPicker)
    )
}

@Composable
fun MonthPicker(
    viewState: MonthPickerViewState,
    icon: ImageVector?,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    MonthPickerField(
        label = viewState.label,
        month = viewState.value,
        icon = icon,
        onTap = {
            openMonthPicker(onAction, viewState)
        },
        modifier = modifier
    )
}

private fun openMonthPicker(
    onAction: (UiAction) -> Unit,
    viewState: MonthPickerViewState
) {
    // The date must be an ISO local date (year-month-day), or LocalDate.parse throws
    // DateTimeParseException. The day is then dropped, so any day within the same month yields the
    // same YearMonth.
    onAction(
        UiAction.MonthPickerSelected(
            identifier = viewState.identifier,
            month = LocalDate.parse(viewState.date).let { YearMonth.of(it.year, it.month) }
        )
    )
}
