/*
 * Builds the spending breakdown screen state for one budget and turns user events into state
 * changes or navigation. A selected time period and the set of excluded category ids together
 * drive a breakdown fetch. Each result is then combined with the budget's amount formatter and the
 * open preset menu into a single Loaded state. The month picker and the info message are kept in
 * separate nullable flows, where null means hidden. Every date range is computed from a "today"
 * that is fixed when the view model is created, so it does not move forward while the view model
 * lives.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.lifecycle.viewModelScope
import time.DateConverter
import ynab.slik.domain.entities.YearMonth2
import ynab.slik.domain.entities.toYearMonth
import kotlinx.datetime.toKotlinLocalDate
import app.budget.SpendingRepositoryFilter as SpendingBreakdownQuery
import app.reflection.ui.getMonthYearFormatter as monthTitleFormatter
import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.NavigationManager as NavigationHub
import ynab.app.R
import ynab.app.budget.BudgetContext
import ynab.app.date.DateRange
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.usecases.SubCategoryLoader
import ynab.overview.tabs.accounts.GetTransactionsTimePeriod
import ynab.overview.tabs.accounts.TransactionsListFragment
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.ExcludedCategoriesRepository
import ynab.shared_library_ui.BaseViewModel
import ynab.slik.domain.FetchSpendingBreakdownUseCase
import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase
import ynab.slik.domain.SpendingSummary
import ynab.time.MonthRange
import ynab.ui_utils.UiText

/** One fetched breakdown with the period it was asked for. */
private data class PeriodBreakdown(val timePeriod: SpendingPeriod, val breakdown: SpendingSummary)

/**
 * Holds three pieces of mutable UI state (period, preset menu, month picker) plus a message flow;
 * handle is the only public entry that changes them.
 */
class SpendingBreakdownDetailsViewModel(
    activeBudgetId: String,
    budgetContext: BudgetContext,
    clock: Clock,
    fetchSpendingBreakdown: FetchSpendingBreakdownUseCase,
    filteringStorage: ExcludedCategoriesRepository,
    getCategory: SubCategoryLoader,
    getSpendingBreakdownViewableMonthRange: GetSpendingBreakdownViewableMonthRangeUseCase,
    navigationHub: NavigationHub
) : BaseViewModel<SpendingBreakdownState2>() {
    private val budgetId: String = activeBudgetId
    private val getCategoryUseCase: SubCategoryLoader = getCategory
    private val viewableMonthRangeUseCase: GetSpendingBreakdownViewableMonthRangeUseCase = getSpendingBreakdownViewableMonthRange
    private val navigationHub: NavigationHub = navigationHub
    /**
     * Captured once from the injected clock; every range, cap and title below uses this value, so
     * tests can pin it through the clock.
     */
    private val today: LocalDate = LocalDate.now(clock)
    /**
     * Starting month, and the month used when switching back to single-month mode and when asking
     * for the viewable month range.
     */
    private val currentMonth: YearMonth = YearMonth.from(today)

    /**
     * Starts on the current month, so the first fetch is for a single month.
     */
    private val timePeriodFlow: MutableStateFlow<SpendingPeriod> = MutableStateFlow(SpendingPeriod.SingleMonth(currentMonth))

    /**
     * Null means the preset menu is closed; because it is a combine input, opening or closing the
     * menu re-emits the Loaded state with the same breakdown.
     */
    private val presetListFlow: MutableStateFlow<SpendingBreakdownDetailsCardViewState.PresetPickerViewState?> = MutableStateFlow(null)

    val viewState: StateFlow<SpendingBreakdownState2> = combine(
        combine(timePeriodFlow, filteringStorage.observeExcludedIds()) { timePeriod, excludedCategoryIds ->
            Pair(timePeriod, excludedCategoryIds)
        }.flatMapLatest { (timePeriod, excludedCategoryIds) ->
            val query = createCategoryFilter(today, timePeriod, excludedCategoryIds)
            // Any excluded category marks the view as filtered, even if that category had no
            // spending in the period.
            val isFiltered = excludedCategoryIds.isNotEmpty()
            // flatMapLatest cancels the previous fetch flow when the period or the exclusions
            // change, so results for an outdated query are not emitted.
            fetchSpendingBreakdown.fetchBreakdown(budgetId, query, today.toKotlinLocalDate())
                .map { breakdown -> PeriodBreakdown(timePeriod, breakdown) to isFiltered }
        },
        budgetContext.contextFlow.filterNotNull(),
        presetListFlow
    ) { (periodBreakdown, isFiltered), formatter, presetMenu ->
        val timePeriod = periodBreakdown.timePeriod
        // Uses the period stored with the breakdown rather than timePeriodFlow.value, so the
        // header always describes the period the numbers came from.
        val breakdown = periodBreakdown.breakdown
        val isSingleMonth = timePeriod is SpendingPeriod.SingleMonth
        val periodTitle: UiText = when (timePeriod) {
            is SpendingPeriod.SingleMonth -> UiText.UiTextPlain(monthTitleFormatter().format(timePeriod.month))
            is SpendingPeriod.PresetPeriod -> UiText.UiTextResource(presetTitleResourceOf(timePeriod))
        }
        val header = SpendingBreakdownDetailsCardViewState(
            periodTitle,
            presetMenu,
            describeTimePeriod(timePeriod, today),
            formatter.formatAmount(breakdown.amount),
            SpendingBreakdownGraphViewState.fromBreakdowns(breakdown.categoryBreakdowns),
            timePeriod
        )
        // Leading categories get their own charted rows; the remainder is shown as a summed group.
        val spendingCategories = breakdown.categoryBreakdowns.takeWhile { it.isNonPositive() }
        // Everything after the first positive category falls into the inflow group, including any
        // non-positive category that comes later in the list.
        val inflowCategories = breakdown.categoryBreakdowns.drop(spendingCategories.size)
        // zip stops at whichever sequence is shorter, so a spending category only gets a row while
        // the layout sequence still yields a colour.
        val rows = spendingCategories.asSequence()
            .zip(SpendingBreakdownLayout.monthSequence())
            .map { (category, color) ->
                val proportion = category.proportionOfNetSpending
                // Zero or negative proportions get no bar, but the row itself is still shown.
                val bar = if (proportion > 0f) {
                    SpendingBreakdownDetailsNonInflowRowViewState.SpendingBarData(color, proportion, formatProportion(proportion))
                } else {
                    null
                }
                SpendingBreakdownDetailsNonInflowRowViewState(
                    category.toUiState(),
                    formatter.formatAmount(category.amount),
                    bar,
                    category.category?.categoryId
                )
            }
            .toList()
        // Zero total hides the whole group, even when inflow categories exist but cancel out.
        val inflowTotal = inflowCategories.sumOf { it.amount }
        val inflowGroup = if (inflowTotal != 0L) {
            SpendingBreakdownDetailsInflowGroupViewState(
                UiText.UiTextPlain(formatter.formatAmount(inflowTotal)),
                inflowCategories.map { category ->
                    SpendingBreakdownDetailsInflowRowViewState(
                        category.toUiState(),
                        formatter.formatAmount(category.amount),
                        category.category?.categoryId
                    )
                }
            )
        } else {
            null
        }
        val type = if (isSingleMonth) SpendingBreakdownTimePeriodType.SingleMonth else SpendingBreakdownTimePeriodType.Preset
        // Remains Loaded for every later emission; Loading is only the initial value before the
        // first combined result.
        SpendingBreakdownState2.Loaded(type, header, isFiltered, rows, inflowGroup)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = SpendingBreakdownState2.Loading
    )

    /**
     * Null means the month picker is hidden; showMonthPicker fills it after the viewable range
     * loads.
     */
    private val monthPickerFlow: MutableStateFlow<YnabMonthPickerViewState?> = MutableStateFlow(null)

    public final val monthPickerState: StateFlow<YnabMonthPickerViewState?> = monthPickerFlow.asStateFlow()

    /**
     * Null means no alert card is shown.
     */
    private val messageFlow: MutableStateFlow<SplitData?> = MutableStateFlow(null)

    public final val messageState: StateFlow<SplitData?> = messageFlow.asStateFlow()

    private final fun clearMessage() {
        messageFlow.value = null
    }

    private final fun hideMonthPicker() {
        monthPickerFlow.value = null
    }

    private final fun clearPresets() {
        presetListFlow.value = null
    }

    /**
     * Builds the transaction list scope from the period currently selected, which can differ from
     * the period of the data on screen while a new fetch is still running.
     */
    private final fun openTransactionsListScreen(categoryId: String?) {
        val timePeriod = timePeriodFlow.value
        val period: GetTransactionsTimePeriod
        if (timePeriod is SpendingPeriod.SingleMonth) {
            val month = timePeriod.month
            val atDay = month.atDay(1)
            // A month that has not finished yet is cut off at today, for example the current month
            // ends on today's day rather than on its last day.
            val endDate = month.atEndOfMonth().coerceAtMost(today)
            period = GetTransactionsTimePeriod.SingleMonth(month, DateRange(atDay, endDate))
        } else {
            val dateRange = resolveDateRange(timePeriod, today)
            // Only AllDates resolves to null; it becomes an all-time range from epoch day 0 up to
            // today.
            period = if (dateRange != null) GetTransactionsTimePeriod.CustomPeriod(dateRange) else GetTransactionsTimePeriod.AllTime(DateRange(LocalDate.ofEpochDay(0L), today))
        }
        val config = if (categoryId != null) {
            // A null id means the tap was on the uncategorized row.
            TransactionsListFragment.Configuration.CategoryTxns(getCategoryUseCase.findSubCategory(categoryId), period)
        } else {
            TransactionsListFragment.Configuration.UncategorizedTxns(period)
        }
        // Navigation runs in viewModelScope, so it stops if the view model is cleared first.
        viewModelScope.launch {
            navigationHub.navigate(SpendingBreakdownDirections.openTransactionsList(config))
        }
    }

    private final fun setTimePeriod(timePeriod: SpendingPeriod) {
        timePeriodFlow.value = timePeriod
    }

    private final fun showInfoMessage() {
        messageFlow.value = SplitData(R.string.spending_breakdown_inflow_info_title, R.string.spending_breakdown_inflow_info_message)
    }

    /**
     * Waits for the first value of the viewable range before showing the picker, so the picker
     * never appears without bounds.
     */
    private final suspend fun showMonthPicker(selectedMonth: YearMonth) {
        val range = viewableMonthRangeUseCase.invoke(budgetId, YearMonth2(currentMonth.year, currentMonth.month)).first()
        monthPickerFlow.value = YnabMonthPickerViewState(MonthRange(range.start.toYearMonth(), range.end.toYearMonth()), selectedMonth)
    }

    /**
     * Rebuilds every option from the presets list and marks the one equal to selectedPreset, so
     * exactly one option is checked when the selected preset is in that list.
     */
    private final fun updatePresets(selectedPreset: SpendingPeriod.PresetPeriod) {
        presetListFlow.value = SpendingBreakdownDetailsCardViewState.PresetPickerViewState(SpendingPeriod.PresetPeriod.presets.map { preset ->
            SpendingBreakdownDetailsCardViewState.PresetPickerViewState.Option(preset, presetTitleResourceOf(preset), preset == selectedPreset)
        })
    }

    fun handle(action: SpendingBreakdownEvent) {
        // TappedTimePeriod is handled at the bottom; every other event returns from its own branch
        // above.
        if (action !is SpendingBreakdownEvent.TappedTimePeriod) {
            if (action is SpendingBreakdownEvent.TappedTimePeriodType) {
                when (action.type) {
                    SpendingBreakdownTimePeriodType.SingleMonth -> {
                        // Switching to the kind already shown does nothing, so the month or preset
                        // already chosen is kept.
                        if (timePeriodFlow.value !is SpendingPeriod.SingleMonth) {
                            setTimePeriod(SpendingPeriod.SingleMonth(currentMonth))
                        }
                    }
                    SpendingBreakdownTimePeriodType.Preset -> {
                        if (timePeriodFlow.value !is SpendingPeriod.PresetPeriod) {
                            // Entering preset mode from single-month mode always starts on
                            // Last3Months.
                            setTimePeriod(SpendingPeriod.PresetPeriod.Last3Months)
                        }
                    }
                }
                return
            }
            if (!(action is SpendingBreakdownEvent.TappedChangeTimePeriodButton)) {
                if (!(action is SpendingBreakdownEvent.TappedCategory)) {
                    if (action is SpendingBreakdownEvent.TappedInflowCategoriesInfoIcon) {
                        showInfoMessage()
                        return
                    } else if (action is SpendingBreakdownEvent.TappedToCloseAlertCard) {
                        clearMessage()
                        return
                    } else if (action is SpendingBreakdownEvent.AbortedMonthPicking) {
                        hideMonthPicker()
                        return
                    } else if (action is SpendingBreakdownEvent.AbortedTimePeriodPicking) {
                        clearPresets()
                        return
                    } else {
                        // Reached only by an event type that none of the branches here handles.
                        throw NoWhenBranchMatchedException()
                    }
                }
                openTransactionsListScreen((action as SpendingBreakdownEvent.TappedCategory).categoryId)
                return
            }
            val tappedTimePeriod = (action as SpendingBreakdownEvent.TappedChangeTimePeriodButton).timePeriod
            // A month opens the month picker; a preset opens the preset menu with that preset
            // checked.
            if (tappedTimePeriod is SpendingPeriod.SingleMonth) {
                viewModelScope.launch {
                    showMonthPicker(tappedTimePeriod.month)
                }
                return
            }
            updatePresets(tappedTimePeriod as SpendingPeriod.PresetPeriod)
            return
        }
        val tappedTimePeriod2 = (action as SpendingBreakdownEvent.TappedTimePeriod).timePeriod
        setTimePeriod(tappedTimePeriod2)
        // Closes only the picker that matches the kind of the chosen period; the other picker
        // stays as it was.
        if (tappedTimePeriod2 is SpendingPeriod.SingleMonth) {
            hideMonthPicker()
        } else {
            clearPresets()
        }
    }

    companion object {
        /**
         * Built without an explicit locale, so month abbreviations follow the device's default
         * locale.
         */
        private val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM yyyy")

        /**
         * Turns a 0..1 share into percent text; the exact value is used only for the threshold
         * tests.
         */
        private fun formatProportion(exactProportion: Float): UiText {
            return when {
                exactProportion >= 0.01f -> {
                    // Rounds to the nearest percent, for example 0.237 gives 24 and 0.995 gives
                    // 100.
                    val percent = (exactProportion * 100).roundToInt()
                    UiText.UiTextResource(
                        R.string.spending_breakdown_percentage,
                        percent
                    )
                }
                // Nonzero shares under one percent, such as 0.004, show a "less than one percent"
                // label instead of rounding down to 0.
                exactProportion > 0f && exactProportion < 0.01 -> UiText.UiTextResource(R.string.spending_breakdown_less_than_one_percent)
                else -> UiText.UiTextResource(
                    R.string.spending_breakdown_percentage,
                    0
                )
            }
        }

        /**
         * Each preset range starts on the first day of a month and, except for LastYear, ends on
         * today.
         */
        private fun resolveDateRange(timePeriod: SpendingPeriod, today: LocalDate): DateRange? {
            return when (timePeriod) {
                is SpendingPeriod.SingleMonth -> DateRange(
                    timePeriod.month.atDay(1),
                    timePeriod.month.atEndOfMonth().coerceAtMost(today)
                )
                // Covers the current month plus the two before it; with today in mid-May it runs
                // from the 1st of March to today.
                SpendingPeriod.PresetPeriod.Last3Months -> DateRange(today.minusMonths(2L).withDayOfMonth(1), today)
                SpendingPeriod.PresetPeriod.Last6Months -> DateRange(
                    today.minusMonths(5L).withDayOfMonth(1),
                    today
                )
                SpendingPeriod.PresetPeriod.Last12Months -> DateRange(
                    today.minusMonths(11L).withDayOfMonth(1),
                    today
                )
                SpendingPeriod.PresetPeriod.YearToDate -> DateRange(
                    LocalDate.of(today.year, 1, 1),
                    today
                )
                // The whole previous calendar year, regardless of how far today is into the
                // current year.
                SpendingPeriod.PresetPeriod.LastYear -> {
                    val year = today.minusYears(1L).year
                    DateRange(
                        LocalDate.of(year, 1, 1),
                        LocalDate.of(year, 12, 31)
                    )
                }
                // Null means the query gets no date range at all.
                SpendingPeriod.PresetPeriod.AllDates -> null
            }
        }

        /**
         * Turns the period and exclusions into the repository query; the second list is always
         * passed empty.
         */
        private fun createCategoryFilter(today: LocalDate, timePeriod: SpendingPeriod, excludedCategoryIds: Set<String>): SpendingBreakdownQuery {
            val dateRange = resolveDateRange(timePeriod, today)
            val emptyIds = emptyList<String>()
            return SpendingBreakdownQuery(dateRange?.toQueryRange(), emptyIds, excludedCategoryIds.toList())
        }

        private fun DateRange.toQueryRange() =
            ynab.slik.domain.entities.DateRange(min.toKotlinLocalDate(), max.toKotlinLocalDate())

        /**
         * Single months and AllDates get the fallback text; the other presets show their first and
         * last month joined by an en dash, such as "Mar 2024–May 2024".
         */
        private fun describeTimePeriod(timePeriod: SpendingPeriod, today: LocalDate): UiText {
            val dateRange: UiText
            if (timePeriod is SpendingPeriod.SingleMonth) {
                dateRange = UiText.UiTextResource(R.string.spending_breakdown_date_range_fallback)
            } else {
                val resolveDateRange = resolveDateRange(timePeriod, today)
                dateRange = if (resolveDateRange != null) UiText.UiTextPlain(
                    "${monthYearFormatter.format(resolveDateRange.min)}\u2013${monthYearFormatter.format(resolveDateRange.max)}"
                ) else UiText.UiTextResource(
                    R.string.spending_breakdown_date_range_fallback
                )
            }
            return dateRange
        }

        /**
         * The when is exhaustive, so adding a preset without a title resource is a compile error.
         */
        private fun presetTitleResourceOf(preset: SpendingPeriod.PresetPeriod): Int {
            return when (preset) {
                SpendingPeriod.PresetPeriod.Last3Months -> R.string.spending_breakdown_preset_last_3_months
                SpendingPeriod.PresetPeriod.Last6Months -> R.string.spending_breakdown_preset_last_6_months
                SpendingPeriod.PresetPeriod.Last12Months -> R.string.spending_breakdown_preset_last_12_months
                SpendingPeriod.PresetPeriod.YearToDate -> R.string.spending_breakdown_preset_year_to_date
                SpendingPeriod.PresetPeriod.LastYear -> R.string.spending_breakdown_preset_last_year
                SpendingPeriod.PresetPeriod.AllDates -> R.string.spending_breakdown_preset_all_dates
            }
        }
    }

}
