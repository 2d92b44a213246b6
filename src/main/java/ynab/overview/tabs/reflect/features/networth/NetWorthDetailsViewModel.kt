/*
 * Builds the net worth screen state by combining three sources: the repository's net worth data,
 * the user's selected month and the budget context used to format amounts. Until both the
 * repository and the context have emitted a non-null value, the state stays at Loading. A
 * SelectMonth action updates the selected month, which makes the combine run again. When data
 * exists, each run clamps the selected month into the range of the data and writes the clamped
 * month back.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.lifecycle.viewModelScope
import ynab.app.budget.BudgetContext
import ynab.overview.tabs.reflect.ReflectionsRepository
import ynab.shared_library_ui.BaseViewModel
import java.time.Clock
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class NetWorthDetailsViewModel(
    budgetContext: BudgetContext,
    clock: Clock,
    private val repository: ReflectionsRepository,
) : BaseViewModel<NetWorthDetailsViewState>() {

    /**
     * Starts at the current month from the injected clock, so tests can fix it. Later it is
     * replaced by user actions and by the clamping in viewState.
     */
    private val selectedYearMonth = MutableStateFlow(YearMonth.now(clock))

    fun onAction(action: NetWorthAction) {
        when (action) {
            is NetWorthAction.SelectMonth -> {
                // Writing to this flow makes viewState recompute with the new month.
                selectedYearMonth.value = action.selectedYearMonth
            }
        }
    }

    /* Output */

    val viewState: StateFlow<NetWorthDetailsViewState> =
        combine(
            flow = repository.netWorthState.filterNotNull(),
            flow2 = selectedYearMonth,
            flow3 = budgetContext.contextFlow.filterNotNull(),
        ) { netWorthState, selectedYearMonth, budgetsContext ->
            val netWorths = netWorthState.netWorths
            // This is a count, because isFiltered below compares it with zero.
            val excluded = netWorthState.excludedAccounts

            NetWorthDetailsViewState(
                cardViewState = when {
                    netWorths.isNotEmpty() -> {
                        // coerceIn needs the first month to be no later than the last one, so the
                        // list is read as being in ascending month order.
                        val fromYm = netWorths.first().month
                        val toYm = netWorths.last().month

                        // Must update selected year month if incoming month data is out of scope.
                        val selectedMonth = selectedYearMonth
                            .coerceIn(fromYm..toYm)
                            .also { this@NetWorthDetailsViewModel.selectedYearMonth.value = it }

                        // currentMonth is read from the clock on each emission and is kept apart
                        // from the selected month.
                        ViewState2.DataAvailable.create(
                            amountFormatter = budgetsContext,
                            currentMonth = YearMonth.now(clock),
                            excludedAccounts = excluded,
                            includedAccounts = netWorthState.includedAccounts,
                            netWorths = netWorths,
                            selectedMonth = selectedMonth,
                        )
                    }

                    else -> {
                        // With no net worth entries there is no month to select, but the excluded
                        // account count is still shown.
                        ViewState2.NoDataAvailable.create(
                            amountFormatter = budgetsContext,
                            excludedAccounts = excluded,
                        )
                    }
                },
                isFiltered = excluded > 0,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = NetWorthDetailsViewState(
                cardViewState = ViewState2.Loading,
                isFiltered = false,
            ),
        )
}
