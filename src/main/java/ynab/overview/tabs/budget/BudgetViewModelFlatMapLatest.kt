package ynab.overview.tabs.budget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import ynab.coroutines.combine

suspend fun BudgetViewModel.emitBudgetTabFlow(
    flowCollector: FlowCollector<Any?>,
    tabState: BudgetTabState
) {
    // While loading, an empty flow is emitted so nothing reaches the collector; a loaded state
    // combines all screen sources with a combiner built for that state.
    val flow: Flow<Any?> = when (tabState) {
        BudgetTabState.Loading -> emptyFlow()

        is BudgetTabState.Loaded -> combine(
            budgetManagerProvider.budgetFlow(),
            monthRangeProvider.monthRangeFlow(),
            stateStore.stateFlow(),
            state,
            toggleFlow,
            mutableViewState.viewStateFlow(),
            alerts,
            monthPickerStateFlow,
            monthPickerState,
            budgetStateCombiner(tabState)
        )
    }
    flowCollector.emitAll(flow)
}
