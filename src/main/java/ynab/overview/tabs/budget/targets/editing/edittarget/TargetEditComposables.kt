/*
 * Draws the screen for editing a budget target with Jetpack Compose. EditTargetScreen picks one of
 * four editors (weekly, monthly, yearly or custom) from the view state's subtype, puts it in a
 * scrolling area, and places a Delete or Save button below it. Each editor is built from the
 * private row composables here. No row keeps state of its own: each shows values from the view
 * state, and on a tap or toggle it sends an EditTargetEvent through the one onAction callback.
 * Every picker maps the tapped index back into the same list it built its labels from, so the
 * order of the labels and the order of the lookup always match. The TargetDetails values at the
 * end give fixed targets for each frequency and next-period behavior.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.FilledButton as YnabButton
import app.buttons.primaryButtonColors as primaryButtonStyle
import app.buttons.secondaryButtonColors as secondaryButtonStyle
import ynab.shared_library_ui.ColorIds
import app.ui.insetcolumn.YnabInsetColumn
import icons.CalendarDateIcon
import icons.CalendarMonth
import icons.CalendarWeek
import icons.cash
import icons.Repeat
import icons.Target
import icons.YnabIcons
import java.time.LocalDate
import ynab.app.ArrayIds
import ynab.app.StringIds2
import ynab.app.date.DateRange
import ynab.overview.tabs.budget.targets.editing.CadenceData
import ynab.overview.tabs.budget.targets.editing.DayOfMonth
import ynab.overview.tabs.budget.targets.editing.TargetDetails
import ynab.shared_library_ui.compose.viewstates.currencyAmountRow
import ynab.shared_library_ui.compose.viewstates.LabeledDateRow
import ynab.shared_library_ui.compose.viewstates.MonthPickerField
import ynab.shared_library_ui.compose.viewstates.EditTargetCadenceRow
import ynab.shared_library_ui.compose.viewstates.DayPicker
import ynab.shared_library_ui.compose.viewstates.frequencyChoicePicker
import ynab.shared_library_ui.compose.viewstates.SwitchRow
import ynab.sharedlibrary.v8.TargetCustomCadence
import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.ui_utils.UiText
import ynab.uicomponents.rows.LabeledField as YnabTextFieldRow
import ynab.uicomponents.util.YnabDivider

/**
 * Shows the custom cadence as two linked choices: a number (the frequency) and a unit (the
 * cadence). The number choices come from the range of the current cadence, so changing the cadence
 * can change which numbers are offered.
 */
@Composable
private fun CadenceEditorRow(
    cadenceData: CadenceData,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val cadence = cadenceData.cadence
    val frequency = cadenceData.frequency
    // Cadence choices use enum declaration order, and onCadenceTap indexes back into this same
    // list.
    val allCadences = TargetCustomCadence.entries
    // The current frequency is found with indexOf. If it lies outside the cadence's range, indexOf
    // gives -1 and that value is passed on as the selected index.
    val allFrequencies = cadenceData.cadence.cadenceRange().toList()

    EditTargetCadenceRow(
        label = stringResource(StringIds2.everyTitle),
        combinedCadence = when (cadence) {
            // The frequency is passed twice: once as the plural count that chooses the grammatical
            // form, and once as the format argument that is shown. With a frequency of 7, the
            // plural form for 7 is picked and 7 is filled in.
            TargetCustomCadence.Monthly -> pluralStringResource(ArrayIds.everyMonths, frequency, frequency)
            TargetCustomCadence.Yearly -> pluralStringResource(ArrayIds.everyYears, frequency, frequency)
        },
        cadenceFrequencyChoices = allFrequencies.map { it.toString() },
        cadenceFrequencyValue = allFrequencies.indexOf(cadenceData.frequency),
        cadenceChoices = allCadences.map {
            // The when is an expression, so it must cover every TargetCustomCadence entry. A new
            // entry stops this from compiling until it gets a label here.
            when (it) {
                // The unit labels use the current frequency as their plural count, so a frequency
                // of 1 shows both units in their singular form.
                TargetCustomCadence.Monthly -> pluralStringResource(ArrayIds.months, frequency)
                TargetCustomCadence.Yearly -> pluralStringResource(ArrayIds.years, frequency)
            }
        },
        cadenceChoice = allCadences.indexOf(cadenceData.cadence),
        icon = YnabIcons.CalendarDateIcon,
        onCadenceFrequencyTap = { onAction(EditTargetEvent.SetCadenceFrequency(allFrequencies[it])) },
        onCadenceTap = { onAction(EditTargetEvent.SetCadence(allCadences[it])) },
        modifier = modifier
            .testTag("targetCadence")
    )
}

/**
 * The amount row displays formattedAmount but sends the raw amount on tap, so the handler receives
 * the unformatted number.
 */
@Composable
private fun AmountFieldRow(
    @StringRes title: Int,
    icon: ImageVector,
    formattedAmount: String,
    amount: Long,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    currencyAmountRow(
        label = stringResource(title),
        formattedAmount = formattedAmount,
        modifier = modifier.testTag("targetAmount"),
        onTap = { onAction(EditTargetEvent.TappedAmount(amount)) },
        icon = icon,
    )
}

/**
 * Label and value are resource-backed texts resolved during composition. A tap sends the behavior,
 * the frequency and the amount together, so the handler receives them in one event without needing
 * to read other state.
 */
@Composable
private fun BehaviorPickerRow(
    label: UiText.UiTextResource,
    value: UiText.UiTextResource,
    icon: ImageVector,
    selectedBehavior: TargetNextPeriodBehavior,
    frequency: TargetFrequency,
    amount: Long,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    YnabTextFieldRow(
        label = label.resolveComposable(),
        value = value.resolveComposable(),
        leadingIcon = icon,
        onClick = { onAction(EditTargetEvent.TappedBehavior(selectedBehavior, frequency, amount)) },
        modifier = modifier
            .testTag("prinoNor"),
        caption = stringResource(StringIds2.behaviorRowHint),
    )
}

/**
 * Displays the preformatted date. The tap event carries the raw LocalDate and the allowed
 * DateRange, so whoever handles it gets both the current value and its bounds.
 */
@Composable
private fun DateFieldRow(
    @StringRes title: Int,
    date: LocalDate,
    allowedDates: DateRange,
    formattedDate: String,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    LabeledDateRow(
        label = stringResource(title),
        date = formattedDate,
        onTap = { onAction(EditTargetEvent.TappedDueDate(date, allowedDates)) },
        imageVector = YnabIcons.CalendarMonth,
        modifier = modifier
            .testTag("targetDate"),
    )
}

/**
 * Offers 32 choices in the order Last, 31, 30, … 1. Index 0 is Last, and index k (for k ≥ 1) is
 * day 32 − k. For example, Specific(17) sits at index 15.
 */
@Composable
private fun DayOfMonthPickerRow(
    day: DayOfMonth,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Last must stay first and the days must stay in descending order, because both selectedIndex
    // and onDayTap depend on this exact order.
    val days = buildList {
        add(DayOfMonth.Last)
        addAll((31 downTo 1).map(DayOfMonth::Specific))
    }

    DayPicker(
        label = stringResource(StringIds2.dueDateTitle),
        dayChoices = days.map { it.displayString().resolveComposable() },
        selectedIndex = days.indexOf(day),
        icon = YnabIcons.CalendarDateIcon,
        contentDescription = stringResource(StringIds2.dayOfMonthPickerDescription),
        onDayTap = { onAction(EditTargetEvent.SetDueDayOfMonth(days[it])) },
        modifier = modifier
            .testTag("targetDayOfMonth"),
    )
}

/**
 * Weekday choices follow TargetDayOfWeek declaration order. The same list serves for both the
 * labels and the tap lookup.
 */
@Composable
private fun DayOfWeekPickerRow(
    day: TargetDayOfWeek,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val days = TargetDayOfWeek.entries

    DayPicker(
        label = stringResource(StringIds2.everyTitle),
        dayChoices = days.map { stringResource(it.stringRes()) },
        selectedIndex = days.indexOf(day),
        icon = YnabIcons.CalendarWeek,
        contentDescription = stringResource(StringIds2.dayOfWeekPickerDescription),
        onDayTap = { onAction(EditTargetEvent.SetDueDayOfWeek(days[it])) },
        modifier = modifier
            .testTag("targetDayOfWeek"),
    )
}

/**
 * Lists every TargetFrequency. Choosing one only sends SetFrequency; this row does not swap the
 * editor itself. That happens only when a new view state of another subtype reaches
 * EditTargetScreen.
 */
@Composable
private fun FrequencyPickerRow(
    frequency: TargetFrequency,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val frequencies = TargetFrequency.entries

    frequencyChoicePicker(
        frequencyChoices = frequencies.map { stringResource(it.stringRes()) },
        selectedIndex = frequencies.indexOf(frequency),
        onTap = { index, _ -> onAction(EditTargetEvent.SetFrequency(frequencies[index])) },
        modifier = modifier
            .testTag("targetFrequency"),
    )
}

/**
 * The switch's position reflects whether month data is present, and flipping it sends
 * SetIsDueByMonth with the new checked value.
 */
@Composable
private fun DueByMonthToggleRow(
    isDueByMonth: Boolean,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    SwitchRow(
        label = stringResource(StringIds2.dueByMonthTitle),
        isOn = isDueByMonth,
        icon = YnabIcons.CalendarDateIcon,
        onCheckedChange = { onAction(EditTargetEvent.SetIsDueByMonth(it)) },
        modifier = modifier
            .testTag("targetIsDueByMonth"),
    )
}

/**
 * Shows the formatted month. A tap sends the unformatted month together with its allowed months.
 */
@Composable
private fun MonthPickerRow(
    @StringRes title: Int,
    data: EditCustomTargetViewState.BehaviorConfig.ByMonth.DueMonthData,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    MonthPickerField(
        label = stringResource(title),
        month = data.formattedMonth,
        onTap = {
            onAction(
                EditTargetEvent.TappedDueMonth(
                    selectedMonth = data.month,
                    allowedMonths = data.allowedMonths,
                ),
            )
        },
        icon = YnabIcons.CalendarMonth,
        modifier = modifier
            .testTag("targetMonth"),
    )
}

/**
 * The switch's position reflects whether cadence data is present, and flipping it sends SetRepeats
 * with the new value.
 */
@Composable
private fun RepeatsToggleRow(
    repeats: Boolean,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    SwitchRow(
        label = stringResource(StringIds2.repeatsTitle),
        isOn = repeats,
        icon = YnabIcons.Repeat,
        onCheckedChange = { onAction(EditTargetEvent.SetRepeats(it)) },
        modifier = modifier
            .testTag("targetRepeats"),
    )
}

/**
 * Lays out two inset groups 16dp apart. The first holds frequency, amount and behavior. The second
 * holds whatever due-date controls the behaviorConfig subtype calls for.
 */
@Composable
private fun CustomEditor(
    viewState: EditCustomTargetViewState,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        YnabInsetColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // Fixed to Custom because this editor is only reached for EditCustomTargetViewState.
            // The same value is shown in the picker and sent with behavior taps.
            val frequency = TargetFrequency.Custom
            FrequencyPickerRow(frequency, onAction)
            AmountFieldRow(
                title = StringIds2.customAmountTitle,
                icon = YnabIcons.cash,
                formattedAmount = viewState.formattedAmount,
                amount = viewState.amount,
                onAction = onAction,
            )
            YnabDivider()
            BehaviorPickerRow(
                label = UiText.UiTextResource(StringIds2.customBehaviorTitle),
                value = when (viewState.targetNextPeriodBehavior) {
                    TargetNextPeriodBehavior.SetAside ->
                        UiText.UiTextResource(StringIds2.customSetAside, viewState.formattedAmount)
                    TargetNextPeriodBehavior.RefillUpTo ->
                        UiText.UiTextResource(StringIds2.customRefillUpTo, viewState.formattedAmount)
                    TargetNextPeriodBehavior.HaveBalance ->
                        UiText.UiTextResource(StringIds2.customHaveBalance, viewState.formattedAmount)
                },
                icon = YnabIcons.Target,
                selectedBehavior = viewState.targetNextPeriodBehavior,
                frequency = frequency,
                amount = viewState.amount,
                onAction = onAction,
            )
        }
        YnabInsetColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // The when expression must cover every BehaviorConfig subtype checked here; each
            // branch draws its own set of rows.
            when (val due = viewState.behaviorConfig) {
                is EditCustomTargetViewState.BehaviorConfig.ByDateRepeating -> {
                    val cadenceData = due.cadenceData
                    DateFieldRow(
                        title = StringIds2.customDueTitle,
                        date = due.dueDate,
                        allowedDates = due.allowedDates,
                        formattedDate = due.formattedDueDate,
                        onAction = onAction,
                    )
                    YnabDivider()
                    // Repeats shows as on exactly when cadenceData is non-null. The cadence row,
                    // with its divider, appears only in that case, so switching repeats off hides
                    // the cadence controls.
                    RepeatsToggleRow(cadenceData != null, onAction)
                    if (cadenceData != null) {
                        YnabDivider()
                        CadenceEditorRow(cadenceData, onAction)
                    }
                }

                is EditCustomTargetViewState.BehaviorConfig.ByMonth -> {
                    val dueMonthData = due.data
                    // Due-by-month shows as on exactly when month data is present. The month
                    // picker and its divider appear only then.
                    DueByMonthToggleRow(dueMonthData != null, onAction)
                    if (dueMonthData != null) {
                        YnabDivider()
                        MonthPickerRow(StringIds2.customDueTitle, dueMonthData, onAction)
                    }
                }
            }
        }
    }
}

/**
 * Rows run in this order: frequency, amount, day of month, behavior, with a divider between each
 * group. The behavior row's value text includes the formatted amount.
 */
@Composable
private fun MonthlyEditor(
    viewState: EditMonthlyTargetViewState,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    YnabInsetColumn(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        val frequency = TargetFrequency.Monthly
        FrequencyPickerRow(frequency, onAction)
        AmountFieldRow(
            title = StringIds2.amountTitle,
            icon = YnabIcons.cash,
            formattedAmount = viewState.formattedAmount,
            amount = viewState.amount,
            onAction = onAction,
        )
        YnabDivider()
        DayOfMonthPickerRow(viewState.dayOfMonth, onAction)
        YnabDivider()
        BehaviorPickerRow(
            label = UiText.UiTextResource(StringIds2.behaviorTitle),
            value = when (viewState.targetNextPeriodBehavior) {
                TargetNextPeriodBehavior.SetAside ->
                    UiText.UiTextResource(StringIds2.setAside, viewState.formattedAmount)
                TargetNextPeriodBehavior.RefillUpTo ->
                    UiText.UiTextResource(StringIds2.refillUpTo, viewState.formattedAmount)
                // HaveBalance is not allowed here. error() throws IllegalStateException during
                // composition, so the view state must never pair Monthly with HaveBalance.
                TargetNextPeriodBehavior.HaveBalance ->
                    error("Not supported for targets with frequency Monthly.")
            },
            icon = YnabIcons.Repeat,
            selectedBehavior = viewState.targetNextPeriodBehavior,
            frequency = frequency,
            amount = viewState.amount,
            onAction = onAction,
        )
    }
}

/**
 * The public entry point. A full-size column with the screen background and 16dp vertical padding
 * holds a weighted, scrollable editor area, a 16dp spacer, and one bottom button.
 */
@Composable
fun EditTargetScreen(
    viewState: EditTargetViewState,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(ColorIds.screenBackground))
            .padding(vertical = 16.dp),
    ) {
        // weight(1f) gives the editor all height left after the spacer and button, and
        // verticalScroll lets long editors scroll while the button stays fixed at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            // Dispatches on the view state subtype. Each editor receives the same onAction, so
            // every event comes back through one callback.
            when (viewState) {
                is EditWeeklyTargetViewState -> WeeklyEditor(viewState, onAction)
                is EditMonthlyTargetViewState -> MonthlyEditor(viewState, onAction)
                is EditYearlyTargetViewState -> YearlyEditor(viewState, onAction)
                is EditCustomTargetViewState -> CustomEditor(viewState, onAction)
            }
        }
        Spacer(Modifier.height(16.dp))
        // Delete is matched by equality, with no type check, while Save is matched by type so that
        // its isEnabled can be read. Only Save can be disabled.
        when (val bottomButton = viewState.buttonViewState) {
            EditTargetViewState.ButtonViewState.Delete -> YnabButton(
                text = stringResource(StringIds2.secondaryButtonLabel),
                onClick = { onAction(EditTargetEvent.TappedDelete) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = secondaryButtonStyle(),
            )

            is EditTargetViewState.ButtonViewState.Save -> YnabButton(
                text = stringResource(StringIds2.primaryButtonLabel),
                onClick = { onAction(EditTargetEvent.TappedSave) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = bottomButton.isEnabled,
                style = primaryButtonStyle(),
            )
        }
    }
}

/**
 * Has the same layout as the monthly editor, except a weekday picker takes the place of the
 * day-of-month picker and the behavior texts use weekly wording.
 */
@Composable
private fun WeeklyEditor(
    viewState: EditWeeklyTargetViewState,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    YnabInsetColumn(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        val frequency = TargetFrequency.Weekly
        FrequencyPickerRow(frequency, onAction)
        AmountFieldRow(
            title = StringIds2.amountTitle,
            icon = YnabIcons.cash,
            formattedAmount = viewState.formattedAmount,
            amount = viewState.amount,
            onAction = onAction,
        )
        YnabDivider()
        DayOfWeekPickerRow(viewState.dayOfWeek, onAction)
        YnabDivider()
        BehaviorPickerRow(
            label = UiText.UiTextResource(StringIds2.behaviorTitle),
            value = when (viewState.targetNextPeriodBehavior) {
                TargetNextPeriodBehavior.SetAside ->
                    UiText.UiTextResource(StringIds2.weeklySetAside, viewState.formattedAmount)
                TargetNextPeriodBehavior.RefillUpTo ->
                    UiText.UiTextResource(StringIds2.weeklyRefillUpTo, viewState.formattedAmount)
                // Weekly targets support only SetAside and RefillUpTo; HaveBalance throws
                // IllegalStateException here.
                TargetNextPeriodBehavior.HaveBalance ->
                    error("Not supported for targets with frequency Weekly.")
            },
            icon = YnabIcons.Repeat,
            selectedBehavior = viewState.targetNextPeriodBehavior,
            frequency = frequency,
            amount = viewState.amount,
            onAction = onAction,
        )
    }
}

/**
 * Has the same layout as the monthly editor, except a due-date row replaces the day picker. The
 * date row sends the raw due date and its allowed range when tapped.
 */
@Composable
private fun YearlyEditor(
    viewState: EditYearlyTargetViewState,
    onAction: (EditTargetEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    YnabInsetColumn(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        val frequency = TargetFrequency.Yearly
        FrequencyPickerRow(frequency, onAction)
        AmountFieldRow(
            title = StringIds2.amountTitle,
            icon = YnabIcons.cash,
            formattedAmount = viewState.formattedAmount,
            amount = viewState.amount,
            onAction = onAction,
        )
        YnabDivider()
        DateFieldRow(
            title = StringIds2.dueDateTitle,
            date = viewState.dueDate,
            allowedDates = viewState.allowedDates,
            formattedDate = viewState.formattedDueDate,
            onAction = onAction,
        )
        YnabDivider()
        BehaviorPickerRow(
            label = UiText.UiTextResource(StringIds2.yearlyBehaviorTitle),
            value = when (viewState.targetNextPeriodBehavior) {
                TargetNextPeriodBehavior.SetAside ->
                    UiText.UiTextResource(StringIds2.setAside, viewState.formattedAmount)
                TargetNextPeriodBehavior.RefillUpTo ->
                    UiText.UiTextResource(StringIds2.refillUpTo, viewState.formattedAmount)
                // Yearly targets support only SetAside and RefillUpTo; HaveBalance throws
                // IllegalStateException here.
                TargetNextPeriodBehavior.HaveBalance ->
                    error("Not supported for targets with frequency Yearly.")
            },
            icon = YnabIcons.Repeat,
            selectedBehavior = viewState.targetNextPeriodBehavior,
            frequency = frequency,
            amount = viewState.amount,
            onAction = onAction,
        )
    }
}

/**
 * All five fixed targets use the same amount value. They vary in frequency, behavior and due
 * fields, so each editor path can be reached. This weekly one sets both dayOfWeek and dayOfMonth.
 */
private val PRESET_WEEKLY_SET_ASIDE = TargetDetails(
    frequency = TargetFrequency.Weekly,
    amount = 1_000_000L,
    targetDate = null,
    targetNextPeriodBehavior = TargetNextPeriodBehavior.SetAside,
    dayOfWeek = TargetDayOfWeek.Monday,
    dayOfMonth = DayOfMonth.Last,
    cadenceData = null,
)

/**
 * Monthly with RefillUpTo and day 17. In the day-of-month picker, day 17 falls at index 15.
 */
private val PRESET_MONTHLY_REFILL = TargetDetails(
    frequency = TargetFrequency.Monthly,
    amount = 1_000_000L,
    targetDate = null,
    targetNextPeriodBehavior = TargetNextPeriodBehavior.RefillUpTo,
    dayOfWeek = null,
    dayOfMonth = DayOfMonth.Specific(17),
    cadenceData = null,
)

/**
 * Yearly with SetAside and a target date, the only due field the yearly editor reads.
 */
private val PRESET_YEARLY = TargetDetails(
    frequency = TargetFrequency.Yearly,
    amount = 1_000_000L,
    targetDate = LocalDate.of(2023, 10, 3),
    targetNextPeriodBehavior = TargetNextPeriodBehavior.SetAside,
    dayOfWeek = null,
    dayOfMonth = DayOfMonth.Last,
    cadenceData = null,
)

/**
 * Custom, with cadence data present (Monthly, every 7). Because cadenceData is non-null, the
 * repeats switch shows as on when this target reaches the editor as a ByDateRepeating config.
 */
private val PRESET_CUSTOM = TargetDetails(
    frequency = TargetFrequency.Custom,
    amount = 1_000_000L,
    targetDate = LocalDate.of(2023, 10, 3),
    targetNextPeriodBehavior = TargetNextPeriodBehavior.SetAside,
    dayOfWeek = null,
    dayOfMonth = DayOfMonth.Last,
    cadenceData = CadenceData(
        cadence = TargetCustomCadence.Monthly,
        frequency = 7,
    ),
)

/**
 * Custom with HaveBalance, a behavior only the custom editor can show. cadenceData is null, so
 * under a ByDateRepeating config the repeats switch would be off and the cadence row hidden.
 */
private val PRESET_HAVE_BALANCE = TargetDetails(
    frequency = TargetFrequency.Custom,
    amount = 1_000_000L,
    targetDate = LocalDate.of(2023, 10, 1),
    targetNextPeriodBehavior = TargetNextPeriodBehavior.HaveBalance,
    dayOfWeek = null,
    dayOfMonth = DayOfMonth.Last,
    cadenceData = null,
)
