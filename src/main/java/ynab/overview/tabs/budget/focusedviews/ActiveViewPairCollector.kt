/*
 * Forwards each incoming view identifier downstream paired with the view manager of the loaded tab
 * captured at construction.
 */
package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.FlowCollector
import ynab.overview.tabs.budget.BudgetTabState
import ynab.sharedlibrary.v8.MobileBudgetViewManager

internal class ActiveViewPairCollector(private val collector: FlowCollector<Pair<String?, MobileBudgetViewManager>>, private val tab: BudgetTabState.Loaded) :
        FlowCollector<String?>
{
    override suspend fun emit(value: String?)
    {
        // A null identifier is forwarded as is, still paired with the manager.
        collector.emit(value to tab.viewManager)
    }

}
