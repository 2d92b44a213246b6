/*
 * Narrows an upstream flow to its Action.SetLocation values by routing each collection through a
 * fresh filtering collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowSetLocationFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransactionWorkflowSetLocationCollector(collector))
    }
}
