package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that processes TypeApplied events and updates calculator state.
 *
 * Upstream: Flow<TransactionAction.TypeApplied>
 * Downstream: Flow<TransactionAction.AmountUpdated>
 */
class TypeAppliedFlow(
    private val upstream: Flow<TransactionAction.TypeApplied>,
    private val workflow: TransactionWorkflow
) : Flow<TransactionAction.AmountUpdated> {
    override suspend fun collect(collector: FlowCollector<TransactionAction.AmountUpdated>) {
        // One AmountUpdated per TypeApplied, processed strictly in upstream order while the
        // calculator is awaited.
        upstream.collect(TypeAppliedCollector(collector, workflow))
    }
}
