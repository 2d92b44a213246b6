package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.overview.tabs.budget.BudgetTabState
import ynab.sharedlibrary.v8.MobileBudgetViewManager

/**
 * Pairs each stored view identifier with the view manager of the loaded budget.
 */
internal class ActiveViewPairFlow(private val upstream: Flow<String?>, private val tab: BudgetTabState.Loaded): Flow<Pair<String?, MobileBudgetViewManager>> {
    /**
     * Each collect starts a new upstream collection. Null ids pass through unchanged so downstream
     * can fall back to the active view.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String?, MobileBudgetViewManager>>)
    {
        upstream.collect(ActiveViewPairCollector(collector, tab))
    }
}
