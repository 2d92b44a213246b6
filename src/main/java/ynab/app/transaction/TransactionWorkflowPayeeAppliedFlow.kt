/*
 * Re-emits only the TransactionAction.PayeeApplied values of an upstream flow, using a new
 * filtering collector for every collect call.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowPayeeAppliedFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransactionWorkflowPayeeAppliedCollector(collector))
    }
}
