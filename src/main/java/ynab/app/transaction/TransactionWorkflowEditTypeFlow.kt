/*
 * Filters an upstream flow down to Action.EditType values by collecting it through a new filtering
 * collector each time.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowEditTypeFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransactionWorkflowEditTypeCollector(collector))
    }
}
