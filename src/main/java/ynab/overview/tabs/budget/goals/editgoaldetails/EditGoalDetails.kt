/*
 * Draws goal-detail editing forms in Jetpack Compose from lists of view-state sections, and
 * defines fixed sample row states grouped into three section lists. renderSections stacks the
 * sections vertically, wraps each in an inset column and passes every row to renderRow, which
 * picks a composable by the row's concrete view-state class. Every renderRow branch except the
 * segmented picker and the callout passes an icon from iconForViewState, which looks only at the
 * row's identifier string. Row-level UiActions are wrapped in
 * EditGoalDetailsAction.ViewStateActionEvent before they reach the caller, so callers handle a
 * single action type.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import callouts.CalloutView
import icons.YnabIcons as Icons
import icons.CalendarDateIcon
import icons.CalendarMonth
import icons.CalendarWeek
import icons.cash
import icons.Repeat
import icons.Target
import app.ui.insetcolumn.YnabInsetColumn
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.compose.viewstates.DatePicker
import ynab.shared_library_ui.compose.viewstates.DualValuePickerRow
import ynab.shared_library_ui.compose.viewstates.LabelValueActionView
import ynab.shared_library_ui.compose.viewstates.MonthPicker
import ynab.shared_library_ui.compose.viewstates.SingleValuePicker
import ynab.shared_library_ui.compose.viewstates.SwitchView
import ynab.shared_library_ui.compose.viewstates.currencyAmountEntry
import ynab.shared_library_ui.compose.viewstates.segmentedValuePicker
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.CurrencyAmountEntryViewState
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.DatePickerViewState
import ynab.sharedlibrary.v8.DualValuePickerViewState
import ynab.sharedlibrary.v8.LabelValueActionViewState
import ynab.sharedlibrary.v8.MonthPickerViewState
import ynab.sharedlibrary.v8.SegmentedValuePickerViewState
import ynab.sharedlibrary.v8.SingleValuePickerViewState
import ynab.sharedlibrary.v8.SwitchViewState
import ynab.sharedlibrary.v8.ThemedCurrencyAmount
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.sharedlibrary.v8.ViewStateSection
import ynab.uicomponents.util.YnabDivider as RowDivider

/**
 * The identifier "amount" gives this row the cash icon. The display text "$10.00" is supplied as
 * formattedAmount and is not computed from amount anywhere here.
 */
private val amountEntryState = CurrencyAmountEntryViewState(
    identifier = "amount",
    type = ViewStateModelType.CurrencyAmountEntry,
    label = "Amount Needed",
    themedAmount = ThemedCurrencyAmount(
        amount = 10_000,
        formattedAmount = "$10.00",
        theme = CurrencyAmountTheme.None,
        shouldShowPill = false
    )
)

/**
 * Because this is a SegmentedValuePickerViewState, renderSections never draws a divider after it,
 * and renderRow draws it without an icon.
 */
private val cadenceRowState = SegmentedValuePickerViewState(
    identifier = "cadence-row",
    type = ViewStateModelType.SegmentedValuePicker,
    label = "unused",
    selectedValue = "By Date",
    selectedIndex = 3,
    valueChoices = listOf("Monthly", "Weekly", "Yearly", "Custom")
)

/**
 * value is the display text and date is the ISO form of the same day, bounded by minDate and
 * maxDate. The identifier "date" selects the calendar-date icon.
 */
private val dueDateState = DatePickerViewState(
    identifier = "date",
    type = ViewStateModelType.DatePicker,
    label = "First due on",
    value = "September 12, 2022",
    date = "2022-09-12",
    minDate = "2022-01-01",
    maxDate = "2099-12-31"
)

/**
 * The value text "1 Month" combines the first choice "1" at index 0 with the second choice "Month"
 * at index 0. The identifier "repeat_frequency" selects the CalendarMonth icon.
 */
private val repeatFrequencyState = DualValuePickerViewState(
    identifier = "repeat_frequency",
    type = ViewStateModelType.DualValuePicker,
    label = "Every",
    value = "1 Month",
    firstSelectedValue = "1",
    firstSelectedIndex = 0,
    secondSelectedValue = "Month",
    secondSelectedIndex = 0,
    firstValueChoices = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"),
    secondValueChoices = listOf("Month", "Year")
)

/**
 * Uses the same "cadence-row" identifier as cadenceRowState, with "Monthly" selected at index 0 of
 * the same four choices.
 */
private val monthlyCadenceState = SegmentedValuePickerViewState(
    identifier = "cadence-row",
    type = ViewStateModelType.SegmentedValuePicker,
    label = "unused",
    selectedValue = "Monthly",
    selectedIndex = 0,
    valueChoices = listOf("Monthly", "Weekly", "Yearly", "Custom")
)

/**
 * renderRow chooses the composable by Kotlin class, so this row is drawn by SingleValuePicker,
 * with the CalendarMonth icon from its "day_of_month" identifier.
 */
private val dayOfMonthState = SingleValuePickerViewState(
    identifier = "day_of_month",
    type = ViewStateModelType.DualValuePicker,
    label = "By",
    selectedValue = "31st",
    selectedIndex = 1,
    valueChoices = listOf("End of Month", "31st", "30th", "...", "2nd", "1st")
)

/**
 * The identifier "repeat_switch" maps to the Repeat icon.
 */
private val repeatSwitchState = SwitchViewState(
    identifier = "repeat_switch",
    type = ViewStateModelType.ToggleSwitch,
    label = "Repeat",
    isOn = true
)

/**
 * The identifier "type" maps to the Target icon. Tapping the row reports the SelectGoalType
 * descriptor.
 */
private val targetTypeState = LabelValueActionViewState(
    identifier = "type",
    type = ViewStateModelType.LabelValueAction,
    label = "Target Type",
    value = "Needed for Spending",
    actionDescriptor = ViewStateModelActionDescriptor.SelectGoalType,
)

/**
 * Its identifier matches none of iconForViewState's keys, so the month picker is drawn with a null
 * icon.
 */
private val targetDateState = MonthPickerViewState(
    identifier = "",
    type = ViewStateModelType.MonthPicker,
    label = "Target Date",
    value = "September 2022",
    date = "2022-09-01",
    minDate = "2022-01-01",
    maxDate = "2099-12-01"
)

/**
 * Its identifier is not an iconForViewState key either, so this switch also gets a null icon,
 * unlike repeatSwitchState.
 */
private val repeatByDateSwitchState = SwitchViewState(
    identifier = "",
    type = ViewStateModelType.ToggleSwitch,
    label = "By Date",
    isOn = true
)

/**
 * Shares the "type" identifier with targetTypeState, so it gets the same Target icon and differs
 * only in its value text.
 */
private val savingsTargetTypeState = LabelValueActionViewState(
    identifier = "type",
    type = ViewStateModelType.LabelValueAction,
    label = "Target Type",
    value = "Savings Balance",
    actionDescriptor = ViewStateModelActionDescriptor.SelectGoalType
)

// represents a state where "by date" is selected, and a state where a specific day of the month is selected
private val neededForSpendingSections = listOf(
    ViewStateSection(rowViewStates = listOf(targetTypeState, amountEntryState)),
    ViewStateSection(rowViewStates = listOf(cadenceRowState, dueDateState, repeatSwitchState, repeatFrequencyState))
)

/**
 * Same first section as neededForSpendingSections, but the second section pairs the Monthly
 * cadence with a day-of-month picker.
 */
private val monthlyCadenceSections = listOf(
    ViewStateSection(rowViewStates = listOf(targetTypeState, amountEntryState)),
    ViewStateSection(rowViewStates = listOf(monthlyCadenceState, dayOfMonthState))
)

/**
 * For a savings target, the second section holds a date switch followed by a month picker, and no
 * cadence row.
 */
private val savingsSections = listOf(
    ViewStateSection(rowViewStates = listOf(savingsTargetTypeState, amountEntryState)),
    ViewStateSection(rowViewStates = listOf(repeatByDateSwitchState, targetDateState))
)

/**
 * Renders a list of sections, each of which contains a list of view states.
 */
@Composable
fun renderSections(
    viewStateSections: List<ViewStateSection>,
    onAction: (action: EditGoalDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Sections sit 16dp apart; spacing between rows inside a section comes only from the dividers.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // Each section becomes its own inset column, so dividers never cross section boundaries.
        viewStateSections.forEach {
            YnabInsetColumn {
                // The index is kept to compare against lastIndex. Each row's UiAction is wrapped
                // as ViewStateActionEvent before it is forwarded.
                it.rowViewStates.forEachIndexed { index, viewState ->
                    renderRow(viewState = viewState, onAction = { action ->
                        onAction(EditGoalDetailsAction.ViewStateActionEvent(action))
                    })

                    // render dividers between rows, except after segmented value pickers
                    if (viewState !is SegmentedValuePickerViewState &&
                        index < it.rowViewStates.lastIndex
                    )
                        // Example with the four rows cadence, date, switch and frequency: dividers
                        // appear after date and switch only, because cadence is segmented and
                        // frequency sits at index 3, which equals lastIndex.
                        RowDivider()
                }
            }
        }
    }
}

/**
 * Dispatches on the runtime class of viewState. Each branch forwards the same onAction, so every
 * row widget reports raw UiActions upward.
 */
@Composable
private fun renderRow(viewState: ViewState, onAction: (action: UiAction) -> Unit) {

    when (viewState) {

        is CurrencyAmountEntryViewState -> {
            currencyAmountEntry(
                viewState = viewState,
                icon = iconForViewState(viewState = viewState),
                onAction = onAction
            )
        }

        is MonthPickerViewState -> {
            MonthPicker(
                viewState = viewState,
                icon = iconForViewState(viewState = viewState),
                onAction = onAction
            )
        }

        is DatePickerViewState -> {
            DatePicker(
                viewState = viewState,
                imageVector = iconForViewState(viewState = viewState),
                onAction = onAction
            )
        }

        is DualValuePickerViewState -> {
            DualValuePickerRow(
                viewState = viewState,
                icon = iconForViewState(viewState = viewState),
                onAction = onAction
            )
        }

        is LabelValueActionViewState -> {
            LabelValueActionView(
                viewState = viewState,
                icon = iconForViewState(viewState = viewState),
                onAction = onAction
            )
        }

        is EvviNiaState -> {
            // The callout's help callback is turned into UiAction.ItemSelected, with the help
            // page's rawValue carried as actionMetadata. Padding is applied at start, top and end
            // but not at the bottom.
            CalloutView(
                viewState = viewState,
                modifier = Modifier.padding(
                    start = 8.dp,
                    top = 8.dp,
                    end = 8.dp
                ),
                onHelpAction = { identifier: String, actionDescriptor: ViewStateModelActionDescriptor, helpPage: ViewStateModelHelpPage ->
                    onAction(
                        UiAction.ItemSelected(
                            identifier,
                            actionDescriptor,
                            actionMetadata = helpPage.rawValue
                        )
                    )
                }
            )
        }

        is SegmentedValuePickerViewState -> {
            // This is the only branch that passes no icon.
            segmentedValuePicker(
                viewState = viewState,
                onAction = onAction
            )
        }

        is SingleValuePickerViewState -> {
            SingleValuePicker(
                viewState = viewState,
                icon = iconForViewState(viewState = viewState),
                onAction = onAction
            )
        }

        is SwitchViewState -> {
            SwitchView(
                viewState = viewState,
                icon = iconForViewState(viewState = viewState),
                onAction = onAction
            )
        }

        else -> {
            // error throws IllegalStateException, so a section holding any unlisted view-state
            // class fails while composing rather than being skipped.
            error("Unexpected view state type \"${viewState.type}\".")
        }
    }
}

/**
 * The lookup ignores the view-state class. Two rows of different kinds that share an identifier
 * get the same icon, and any unlisted identifier yields null.
 */
private fun iconForViewState(viewState: ViewState): ImageVector? {
    return when (viewState.identifier) {
        "day_of_month" -> Icons.CalendarMonth
        "day_of_week" -> Icons.CalendarWeek
        "repeat_frequency" -> Icons.CalendarMonth
        "amount" -> Icons.cash
        "date" -> Icons.CalendarDateIcon
        "type" -> Icons.Target
        "repeat_switch" -> Icons.Repeat
        else -> null
    }
}
