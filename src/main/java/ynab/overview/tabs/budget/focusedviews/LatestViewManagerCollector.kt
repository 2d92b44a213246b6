/*
 * Unwraps each loaded budget tab state into its view manager and passes it to the wrapped
 * collector, dropping every other state.
 */
package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.FlowCollector
import ynab.overview.tabs.budget.BudgetTabState
import ynab.sharedlibrary.v8.MobileBudgetViewManager

/**
 * Emits only the view managers of loaded budgets.
 */
internal class LatestViewManagerCollector(private val collector: FlowCollector<MobileBudgetViewManager>) : FlowCollector<BudgetTabState>
{
    /**
     * The same manager arriving again is forwarded again.
     */
    override suspend fun emit(value: BudgetTabState)
    {
        (value as? BudgetTabState.Loaded)?.viewManager?.let { viewManager -> collector.emit(viewManager) }
    }

}
