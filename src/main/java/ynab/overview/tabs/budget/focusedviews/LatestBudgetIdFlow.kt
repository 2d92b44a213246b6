package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.overview.tabs.budget.BudgetTabState

/**
 * Emits the budget version id of each [BudgetTabState.Loaded] item, skipping all other states.
 */
internal class LatestBudgetIdFlow(private val upstream: Flow<BudgetTabState>): Flow<String>
{
    /**
     * Each collect starts a new upstream collection. Non-loaded states emit nothing downstream.
     */
    override suspend fun collect(collector: FlowCollector<String>)
    {
        upstream.collect(LatestBudgetIdCollector(collector))
    }

}
