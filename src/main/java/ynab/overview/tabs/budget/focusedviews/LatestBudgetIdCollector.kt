/*
 * Unwraps budget tab states into version ids for the wrapped collector, acting as the collector
 * behind LatestBudgetIdFlow.
 */
package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.FlowCollector
import ynab.overview.tabs.budget.BudgetTabState

/**
 * Emits only non-null budget version ids of loaded budgets.
 */
internal class LatestBudgetIdCollector(private val collector: FlowCollector<String>) : FlowCollector<BudgetTabState>
{
    /**
     * Repeated ids are forwarded each time; nothing is deduplicated.
     */
    override suspend fun emit(value: BudgetTabState)
    {
        (value as? BudgetTabState.Loaded)?.budget?.versionId?.let { budgetId -> collector.emit(budgetId) }
    }

}
