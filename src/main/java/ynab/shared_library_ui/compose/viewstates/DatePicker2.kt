/*
 * Renders a tappable labeled row that shows a date as text, and adapts a DatePickerViewState to
 * it. DatePicker passes the view state's label and display value to LabeledDateRow. On tap it
 * turns the view state's date, minDate and maxDate strings into LocalDate values and hands them to
 * onAction as a DatePickerSelected action, so the caller decides how the picker opens.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import java.time.LocalDate
import app.keys.AppColors
import ynab.shared_library_ui.StringIds
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.DatePickerViewState
import ynab.uicomponents.rows.LabeledField

@Composable
fun LabeledDateRow(
    label: String,
    date: String,
    imageVector: ImageVector?,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    val backgroundColor = colorResource(AppColors.rowBackground)
    val helpText = stringResource(StringIds.dateRowHelpText)

    // The background is chained after the caller's modifier, so any padding the caller set lies
    // outside the colored area.
    LabeledField(
        label = label,
        onClick = onTap,
        modifier = modifier.background(color = backgroundColor),
        value = date,
        leadingIcon = imageVector,
        caption = helpText
    )
}

@Composable
fun DatePicker(
    viewState: DatePickerViewState,
    imageVector: ImageVector?,
    onAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The row shows viewState.value, while the action is built from viewState.date. The three
    // strings are parsed only when the row is tapped, not while composing. LocalDate.parse expects
    // ISO-8601 yyyy-MM-dd text and throws DateTimeParseException on anything else.
    LabeledDateRow(
        label = viewState.label,
        date = viewState.value,
        imageVector = imageVector,
        onTap = {
            val currentSelectedDate = LocalDate.parse(viewState.date)
            val startDate = LocalDate.parse(viewState.minDate)
            val endDate = LocalDate.parse(viewState.maxDate)
            
            onAction(
                UiAction.DatePickerSelected(
                    identifier = viewState.identifier,
                    currentlySelectedDate = currentSelectedDate,
                    minDate = startDate,
                    maxDate = endDate
                )
            )
        },
        modifier = modifier
    )
}
