/*
 * Yields only the Action.SetPayee values of an upstream flow, filtering through a new collector on
 * every collect call.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowSetPayeeFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransactionWorkflowSetPayeeCollector(collector))
    }
}
