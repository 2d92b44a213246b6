/*
 * Holds the draft target for one category and turns user events into changes to that draft. Each
 * SetEvent goes through applyEvent, which returns an updated copy of the TargetDetails in
 * detailsState. detailsState and a "changed" flag are combined into viewState. Tap events either
 * emit one-shot effects on a shared flow or open and close a month picker through
 * monthPickerState. Save and delete follow the configured exit strategy: the view model either
 * runs the use case and then waits for navigation, or emits an effect so another screen does the
 * work.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import androidx.lifecycle.viewModelScope
import app.currency.CurrencyFormatter
import app.navigation.NavigationManager as NavigationHub
import time.DateConverter
import time.nextMonth
import time.nextMonthOf
import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ynab.app.date.DateRange
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.overview.tabs.budget.targets.editing.CadenceData
import ynab.overview.tabs.budget.targets.editing.DayOfMonth
import ynab.overview.tabs.budget.targets.editing.DeleteTargetUseCase
import ynab.overview.tabs.budget.targets.editing.SetTargetDetailsUseCase
import ynab.overview.tabs.budget.targets.editing.TargetDetails
import ynab.sharedlibrary.v8.TargetCustomCadence
import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.shared_library_ui.BaseViewModel
import ynab.time.MonthRange

/**
 * amountFormatter is a function rather than a value, and it is called on every view state rebuild,
 * so each rebuild gets a new formatter from it.
 */
class EditTargetViewModel(
    private val amountFormatter: () -> CurrencyFormatter,
    private val clock: Clock,
    configuration: EditTargetFragment.Configuration,
    private val deleteTarget: DeleteTargetUseCase,
    private val navigationHub: NavigationHub,
    private val setTargetDetails: SetTargetDetailsUseCase
) : BaseViewModel<EditTargetViewState>() {
    private val month: YearMonth = configuration.budgetMonth
    /**
     * Both use cases receive the category id as the key of the target.
     */
    private val targetId: String = configuration.categoryId
    private val title: String = configuration.categoryName
    private val deletionAllowed: Boolean = configuration.deletionAllowed

    /**
     * A null value here means no target exists yet for the category.
     */
    private val initialDetails: TargetDetails? = configuration.existingTargetDetails

    /**
     * Decides whether save and delete run here or are handed back to another screen through an
     * effect.
     */
    private val exitStrategy: EditTargetExitStrategy = configuration.exitStrategy
    /**
     * A new target starts from emptyDetails, and that value is also passed to the view state as
     * the initial details.
     */
    private val originalDetails = initialDetails ?: emptyDetails

    private val detailsState = MutableStateFlow(originalDetails)
    /**
     * Starts as true when there is no existing target, so a new target counts as changed from the
     * start. For an existing target it becomes true on the first real change and is never reset.
     */
    private val userHasMadeChangesState = MutableStateFlow(initialDetails == null)

    /**
     * Null while no month picker is open. TappedDueMonth fills it and EndedMonthPicking clears it.
     */
    val monthPickerState = MutableStateFlow<YnabMonthPickerViewState?>(null)
    /**
     * This flow has no replay and no buffer, so emit suspends until every current collector
     * receives the effect. An effect emitted while nothing collects is lost.
     */
    private val effectsFlow = MutableSharedFlow<EditTargetEffect>()

    internal val effects: SharedFlow<EditTargetEffect> = effectsFlow.asSharedFlow()

    /**
     * With SharingStarted.Eagerly and an initial value built synchronously, viewState has a value
     * from construction onward. It is rebuilt whenever either source flow changes.
     */
    val viewState: StateFlow<EditTargetViewState> = combine(
        detailsState,
        userHasMadeChangesState
    ) { details, userHasMadeChanges -> buildViewState(details, userHasMadeChanges, deletionAllowed) }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        buildViewState(detailsState.value, userHasMadeChangesState.value, deletionAllowed)
    )

    fun handle(action: EditTargetEvent) {
        when (action) {
            is EditTargetEvent.SetEvent -> detailsState.update { oldDetails ->
                val newDetails = oldDetails.applyEvent(action)

                // Data class equality decides this, so an event that sets a value already present
                // leaves the flag untouched.
                if (newDetails != oldDetails) {
                    // update may run its lambda more than once under contention. Setting the flag
                    // to true is idempotent, so a rerun has no further effect.
                    userHasMadeChangesState.value = true
                }

                newDetails
            }

            is EditTargetEvent.TappedAmount -> viewModelScope.launch {
                // Only emits an effect. The amount comes back later as a SetAmount event.
                effectsFlow.emit(EditTargetEffect.ShowSetAmountScreen(action.currentAmount))
            }

            is EditTargetEvent.TappedBehavior -> viewModelScope.launch {
                effectsFlow.emit(
                    EditTargetEffect.ShowSelectBehaviorScreen(
                        selectedBehavior = action.selectedBehavior,
                        frequency = action.frequency,
                        amount = action.amount
                    )
                )
            }

            EditTargetEvent.TappedDelete -> viewModelScope.launch {
                when (exitStrategy) {
                    EditTargetExitStrategy.PerformActions -> {
                        // The delete use case finishes before the coroutine waits on
                        // navigationHub.awaitReady.
                        deleteTarget.execute(targetId)
                        navigationHub.awaitReady()
                    }

                    is EditTargetExitStrategy.DelegateActions -> {
                        // The screen that owns requestKey receives the deletion request. Nothing
                        // is deleted here.
                        effectsFlow.emit(
                            EditTargetEffect.ExitAndDelegateDeletion(exitStrategy.requestKey)
                        )
                    }
                }
            }

            is EditTargetEvent.TappedDueDate -> viewModelScope.launch {
                effectsFlow.emit(
                    EditTargetEffect.ShowDatePicker(
                        selectedDate = action.selectedDate,
                        allowedDates = action.allowedDates
                    )
                )
            }

            is EditTargetEvent.TappedDueMonth -> {
                // The picker uses the selected month and allowed range carried by the event, not
                // values read from detailsState.
                monthPickerState.value = YnabMonthPickerViewState(
                    selectedMonth = action.selectedMonth,
                    monthRange = action.allowedMonths
                )
            }

            EditTargetEvent.EndedMonthPicking -> {
                monthPickerState.value = null
            }

            EditTargetEvent.TappedSave -> viewModelScope.launch {
                // The draft is read once, so changes that arrive after this point are not part of
                // this save.
                val details = detailsState.value
                when (exitStrategy) {
                    EditTargetExitStrategy.PerformActions -> {
                        // The budget month from the configuration is passed along with the
                        // category id and the draft.
                        setTargetDetails.execute(targetId, details, month)
                        navigationHub.awaitReady()
                    }

                    is EditTargetExitStrategy.DelegateActions -> {
                        effectsFlow.emit(
                            EditTargetEffect.ExitAndDelegateUpdate(exitStrategy.requestKey, details)
                        )
                    }
                }
            }
        }
    }

    /**
     * Pure with respect to view model state: it returns a new copy and touches no flows. For the
     * two cadence events, cadenceData must be non-null, meaning repeats must already be on, or the
     * !! throws.
     */
    private fun TargetDetails.applyEvent(action: EditTargetEvent.SetEvent): TargetDetails =
        when (action) {
            is EditTargetEvent.SetAmount -> copy(
                amount = action.amount
            )

            is EditTargetEvent.SetBehavior -> copy(
                targetDate = validDate(targetDate, frequency, action.behavior),
                targetNextPeriodBehavior = action.behavior
            )

            is EditTargetEvent.SetCadence -> copy(
                cadenceData = cadenceData!!.run {
                    // Changing the cadence clamps the current count into the new cadence's range
                    // through adjustFrequency, so a count that was valid for the old cadence stays
                    // within bounds.
                    copy(
                        cadence = action.cadence,
                        frequency = adjustFrequency(frequency, action.cadence)
                    )
                }
            )

            is EditTargetEvent.SetCadenceFrequency -> copy(
                cadenceData = cadenceData!!.copy(
                    frequency = action.cadenceFrequency
                )
            )

            is EditTargetEvent.SetDueDate -> copy(targetDate = action.date)

            is EditTargetEvent.SetDueDayOfMonth -> copy(dayOfMonth = action.day)

            is EditTargetEvent.SetDueDayOfWeek -> copy(dayOfWeek = action.day)

            is EditTargetEvent.SetDueMonth -> copy(
                targetDate = action.month.atDay(1)
            )

            is EditTargetEvent.SetIsDueByMonth -> if (action.isDueByMonth) {
                // Turning due-by-month on always replaces any date already set with
                // defaultTargetDate. Turning it off clears the date.
                copy(
                    targetDate = defaultTargetDate()
                )
            } else {
                copy(
                    targetDate = null
                )
            }

            is EditTargetEvent.SetRepeats -> if (action.repeats) {
                // Turning repeats on resets the cadence to defaultCadence, Monthly with a count of
                // 1. Any earlier cadence is not kept.
                copy(cadenceData = defaultCadence)
            } else {
                copy(cadenceData = null)
            }

            is EditTargetEvent.SetFrequency -> normalizeBehavior(
                targetNextPeriodBehavior,
                action.frequency
            ).let { newBehavior ->
                when (val freq = action.frequency) {
                    // The behavior is normalized first and the date is then checked against that
                    // new behavior. Weekly also keeps an existing dayOfWeek or falls back to
                    // Saturday.
                    TargetFrequency.Weekly -> copy(
                        frequency = freq,
                        targetDate = validDate(targetDate, freq, newBehavior),
                        targetNextPeriodBehavior = newBehavior,
                        dayOfWeek = dayOfWeek ?: defaultDayOfWeek
                    )

                    TargetFrequency.Monthly -> copy(
                        frequency = freq,
                        targetDate = validDate(targetDate, freq, newBehavior),
                        targetNextPeriodBehavior = newBehavior
                    )

                    TargetFrequency.Yearly -> copy(
                        frequency = freq,
                        targetDate = validDate(targetDate, freq, newBehavior),
                        targetNextPeriodBehavior = newBehavior
                    )

                    TargetFrequency.Custom -> copy(
                        frequency = freq,
                        targetDate = validDate(targetDate, freq, newBehavior),
                        targetNextPeriodBehavior = newBehavior
                    )
                }
            }
        }

    // "Have balance" is only offered for custom frequencies; other frequencies fall back to the default.
    private fun normalizeBehavior(
        behavior: TargetNextPeriodBehavior,
        frequency: TargetFrequency
    ): TargetNextPeriodBehavior =
        if (behavior == TargetNextPeriodBehavior.HaveBalance && frequency != TargetFrequency.Custom) {
            // Example: HaveBalance with Weekly becomes SetAside, while HaveBalance with Custom
            // stays HaveBalance.
            defaultBehavior
        } else {
            behavior
        }

    // Frequencies and behaviors that require a target date get a default one when none is set.
    private fun validDate(
        date: LocalDate?,
        frequency: TargetFrequency,
        behavior: TargetNextPeriodBehavior
    ): LocalDate? = when (frequency) {
        // Weekly and Monthly accept any date, including null, unchanged.
        TargetFrequency.Weekly,
        TargetFrequency.Monthly -> date

        // Yearly never ends with a null date: a missing one becomes defaultTargetDate.
        TargetFrequency.Yearly -> date ?: defaultTargetDate()

        // For Custom, SetAside and RefillUpTo get a default date, while HaveBalance keeps whatever
        // date it has, including null.
        TargetFrequency.Custom -> when (behavior) {
            TargetNextPeriodBehavior.SetAside,
            TargetNextPeriodBehavior.RefillUpTo -> date ?: defaultTargetDate()

            TargetNextPeriodBehavior.HaveBalance -> date
        }
    }

    /**
     * Reading the injected clock lets tests fix "today".
     */
    private fun today(): LocalDate =
        LocalDate.now(clock)

    /**
     * Takes the later of month.nextMonth() and today().nextMonthOf(), then returns that month's
     * first day.
     */
    private fun defaultTargetDate(): LocalDate =
        maxOf(month.nextMonth(), today().nextMonthOf())
            .atDay(1)

    private fun buildViewState(
        details: TargetDetails,
        userHasMadeChanges: Boolean,
        deletionAllowed: Boolean
    ): EditTargetViewState {
        // Read once, so the date range and the month range are both based on the same day.
        val today = today()

        // The unchanged originalDetails is passed alongside the current draft on every rebuild.
        return EditTargetViewState.create(
            categoryName = title,
            initialDetails = originalDetails,
            details = details,
            userHasMadeChanges = userHasMadeChanges,
            amountFormatter = amountFormatter.invoke(),
            allowedTargetDates = buildDateRange(today),
            allowedTargetMonths = buildMonthRange(today),
            deletionAllowed = deletionAllowed
        )
    }

    // Keeps the cadence frequency within the range allowed for the cadence.
    private fun adjustFrequency(frequency: Int, cadence: TargetCustomCadence) =
        frequency.coerceIn(cadence.cadenceRange())

    /**
     * Defaults and date limits shared by every instance.
     */
    internal companion object {
        private val defaultDayOfWeek: TargetDayOfWeek = TargetDayOfWeek.Saturday
        private val defaultDayOfMonth: DayOfMonth = DayOfMonth.Last
        private val defaultCadence = CadenceData(TargetCustomCadence.Monthly, 1)
        private val defaultBehavior: TargetNextPeriodBehavior = TargetNextPeriodBehavior.SetAside

        // The starting draft for a new target: amount 0, monthly, no date, no cadence, due on the
        // last day of the month, and no weekday.
        private val emptyDetails = TargetDetails(
            amount = 0L,
            frequency = TargetFrequency.Monthly,
            targetDate = null,
            targetNextPeriodBehavior = defaultBehavior,
            cadenceData = null,
            dayOfMonth = defaultDayOfMonth,
            dayOfWeek = null
        )

        // Fixed lower bound for both allowed ranges. Only the upper bound moves with the clock.
        private val minTargetDate: LocalDate = LocalDate.of(2000, 1, 1)
        // The month containing minTargetDate, converted with DateConverter.
        private val minMonth = with(DateConverter) { minTargetDate.toYearMonth() }

        private fun buildDateRange(today: LocalDate): DateRange =
            DateRange(minTargetDate, maxTargetDate(today))

        private fun buildMonthRange(today: LocalDate): MonthRange =
            MonthRange(minMonth, maxTargetMonth(today))

        // plusYears keeps the month and day, except that February 29 becomes February 28 when the
        // target year is not a leap year.
        private fun maxTargetDate(today: LocalDate): LocalDate =
            today.plusYears(10)

        // The month that contains the latest allowed date, so the month range ends in the same
        // month as the date range.
        private fun maxTargetMonth(today: LocalDate): YearMonth =
            with(DateConverter) { maxTargetDate(today).toYearMonth() }
    }
}
