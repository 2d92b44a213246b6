/*
 * Restricts an upstream flow to Action.SplitAutoDistribute values, wrapping each caller's
 * collector in a new filter per collect call.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowSplitAutoDistributeFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransactionWorkflowSplitAutoDistributeCollector(collector))
    }
}
