/*
 * Builds the three card states of the reflections overview screen (age of money, net worth and
 * spending breakdown) as StateFlows derived from repository and use-case flows. Each card flow
 * starts from a Loading value. Through SharingStarted.WhileSubscribed, each runs its upstream only
 * while the UI collects it. The net worth and spending cards combine their data with the budget's
 * currency context, so they emit only once a non-null context has arrived, and they re-emit when
 * either side changes. The spending card also follows the stored set of excluded category ids,
 * while init separately keeps that stored filter data pruned against the fetched categories.
 */
package ynab.overview.tabs.reflect.features.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currency.CurrencyFormatter
import app.keys.AppColors
import app.reflection.ui.getMonthYearFormatter
import java.time.Clock
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.budget.SpendingRepositoryFilter
import kotlinx.datetime.toKotlinLocalDate
import ynab.app.R
import ynab.app.budget.BudgetContext
import ynab.overview.tabs.reflect.ReflectionsRepository
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewState
import ynab.overview.tabs.reflect.features.networth.ViewState2
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownOverviewRowViewState
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownGraphViewState
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownLayout
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownState
import ynab.overview.tabs.reflect.features.spendingbreakdown.formatAmount
import ynab.overview.tabs.reflect.features.spendingbreakdown.isNonPositive
import ynab.overview.tabs.reflect.features.spendingbreakdown.toUiState
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.ExcludedCategoriesRepository
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.PruneSpendingBreakdownFilteringDataUseCase
import ynab.slik.domain.CategorySpendingBreakdown
import ynab.slik.domain.FetchSpendingBreakdownCategoriesUseCase
import ynab.slik.domain.FetchSpendingBreakdownUseCase
import ynab.slik.domain.entities.DateRange
import ynab.ui_utils.UiText

class ReflectionsOverviewViewModel(
    activeBudgetId: String,
    budgetContext: BudgetContext,
    clock: Clock,
    fetchSpendingBreakdown: FetchSpendingBreakdownUseCase,
    fetchSpendingBreakdownFilteringCategories: FetchSpendingBreakdownCategoriesUseCase,
    pruneSpendingBreakdownFilteringData: PruneSpendingBreakdownFilteringDataUseCase,
    private val repository: ReflectionsRepository,
    spendingBreakdownFilteringStorage: ExcludedCategoriesRepository
) : ViewModel() {

    /**
     * Read once at construction, so every card uses this date and its month for the whole life of
     * the ViewModel.
     */
    private val today: LocalDate = LocalDate.now(clock)
    private val currentMonth: YearMonth = YearMonth.from(today)

    /**
     * Null repository values are skipped, so the card stays Loading until real data arrives. An
     * empty month list becomes NoDataAvailable rather than staying Loading.
     */
    val ageOfMoneyCardViewState: StateFlow<AgeOfMoneyViewState> = repository.ageOfMoneyState
        .filterNotNull()
        .map { ageOfMoneyDataState ->
            if (ageOfMoneyDataState.months.isNotEmpty()) {
                // The month of the last entry in the list is passed alongside the current month.
                AgeOfMoneyViewState.DataAvailable.create(
                    ageOfMoneyDataState.months,
                    currentMonth,
                    ageOfMoneyDataState.months.last().month
                )
            } else {
                AgeOfMoneyViewState.NoDataAvailable
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AgeOfMoneyViewState.Loading)

    /**
     * Emits nothing new until both the net worth state and the currency context are non-null.
     */
    val netWorthCardViewState: StateFlow<ViewState2> =
        combine(
            repository.netWorthState.filterNotNull(), budgetContext.contextFlow.filterNotNull()
        ) { networth, currencyContext ->
            if (networth.netWorths.isNotEmpty()) {
                ViewState2.DataAvailable.create(
                    currencyContext,
                    currentMonth,
                    networth.excludedAccounts,
                    networth.includedAccounts,
                    networth.netWorths,
                    networth.netWorths.last().month
                )
            } else {
                // Even with no net worth data, the excluded accounts are still carried, together
                // with the currency context.
                ViewState2.NoDataAvailable.create(
                    currencyContext,
                    networth.excludedAccounts
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ViewState2.Loading)

    /**
     * flatMapLatest cancels the fetch for the previous excluded-id set whenever a new set is
     * stored, so only the breakdown for the latest filter reaches combine. Each breakdown is
     * paired with whether any ids were excluded. An empty set selects the plain title, and any
     * excluded id selects the filtered title variant.
     */
    val spendingBreakdownCardViewState: StateFlow<SpendingBreakdownState> =
        combine(
            spendingBreakdownFilteringStorage.observeExcludedIds()
                .flatMapLatest { excludedCategoryIds ->
                    val spendingBreakdownQuery =
                        createSpendingBreakdownQuery(today, excludedCategoryIds)

                    // Today is also passed separately as a Kotlin date, next to the query whose
                    // date range already ends on it.
                    fetchSpendingBreakdown.fetchBreakdown(
                        activeBudgetId,
                        spendingBreakdownQuery,
                        today.toKotlinLocalDate()
                    )
                        .map { spendingBreakdown ->
                            spendingBreakdown to excludedCategoryIds.isNotEmpty()
                        }
                },
            budgetContext.contextFlow.filterNotNull(),
        ) { (spendingBreakdown, areCategoriesFiltered), currencyContext ->
            SpendingBreakdownState.DataAvailable(
                headerRes =
                    if (areCategoriesFiltered) {
                        R.string.spending_breakdown_card_title_with_categories_filtered
                    } else {
                        R.string.spending_breakdown_card_title
                    },
                supertitle = getMonthYearFormatter().format(currentMonth),
                title = currencyContext.formatAmount(spendingBreakdown.amount),
                rowViewStates =
                    spendingBreakdown.categoryBreakdowns.toSpendingBreakdownCard(
                        currencyContext
                    ),
                graphViewState =
                    SpendingBreakdownGraphViewState.fromBreakdowns(
                        spendingBreakdown.categoryBreakdowns
                    )
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            SpendingBreakdownState.LoadingState
        )

    /**
     * Runs in viewModelScope for as long as the ViewModel lives, independent of any card
     * subscriber. Each emitted category result is handed to the prune use case.
     */
    init {
        fetchSpendingBreakdownFilteringCategories.fetchCategories(activeBudgetId)
            .onEach(pruneSpendingBreakdownFilteringData::execute)
            .launchIn(viewModelScope)
    }

    /**
     * Returns null for an empty list, so the card gets no rows. Rows come from at most
     * layout.monthCount leading entries and stop at the first entry for which isNonPositive is
     * false. For example, take seven entries with a limit of five, where the third entry fails the
     * check. Two rows are shown, and the remaining five amounts are summed into the other row.
     */
    private fun List<CategorySpendingBreakdown>.toSpendingBreakdownCard(
        amountFormatter: CurrencyFormatter
    ): SpendingBreakdownState.DataAvailable.RowViewStates? {
        if (this@toSpendingBreakdownCard.isEmpty()) {
            return null
        }

        val layout = SpendingBreakdownLayout

        val breakdowns =
            this@toSpendingBreakdownCard.take(layout.monthCount).takeWhile { elem ->
                elem.isNonPositive()
            }
        // Everything not shown as its own row is summed into a single "other" row
        val otherBreakdown =
            this@toSpendingBreakdownCard
                .drop(breakdowns.size)
                .takeIf { it.isNotEmpty() }
                ?.sumOf { it.amount }

        // zip pairs each row with a color from layout.monthLabelIds. otherRow stays null when every
        // entry got its own row.
        return SpendingBreakdownState.DataAvailable.RowViewStates(
            topNonInflowCategories =
                breakdowns.zip(layout.monthLabelIds).map { (elem, color) ->
                    SpendingBreakdownOverviewRowViewState(
                        swatchColor = color,
                        label = elem.toUiState(),
                        value = amountFormatter.formatAmount(elem.amount),
                        deemphasized = false
                    )
                },
            allOtherCategories =
                otherBreakdown?.let { amount ->
                    SpendingBreakdownOverviewRowViewState(
                        swatchColor = AppColors.otherCategory,
                        label =
                            UiText.UiTextResource(
                                R.string.spending_breakdown_other_category_label
                            ),
                        value = amountFormatter.formatAmount(amount),
                        deemphasized = true
                    )
                }
        )
    }

    /**
     * Covers the first day of today's month through today, so on the 17th the range runs from the
     * 1st to the 17th. The excluded ids are passed on as a list in the set's iteration order.
     */
    private fun createSpendingBreakdownQuery(
        today: LocalDate,
        excludedCategoryIds: Set<String>
    ): SpendingRepositoryFilter =
        SpendingRepositoryFilter(
            dateRange = DateRange(today.withDayOfMonth(1).toKotlinLocalDate(), today.toKotlinLocalDate()),
            excludeCategoryIds = excludedCategoryIds.toList()
        )
}
