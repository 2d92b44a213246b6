/*
 * Turns a flow of nullable view managers into a non-null flow by collecting the upstream and
 * forwarding each non-null value in order.
 */
package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.v8.MobileBudgetViewManager

class FocusedViewsLatestViewManagerFlow(
    private val upstream: Flow<MobileBudgetViewManager?>,
) : Flow<MobileBudgetViewManager> {
    /**
     * Each collector starts its own upstream collection, and nothing is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<MobileBudgetViewManager>) {
        // Only non-null view managers are passed downstream.
        upstream.collect { viewManager ->
            if (viewManager != null) {
                collector.emit(viewManager)
            }
        }
    }
}
