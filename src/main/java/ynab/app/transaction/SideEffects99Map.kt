/*
 * Exposes an untyped upstream flow as a flow of TransactionLoadedWithUpdatedSplit actions; each
 * collection routes every upstream value through a new SideEffects99MapCollector holding the
 * workflow.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffects99Map(
    private val upstream: Flow<Any?>,
    private val workflow: TransactionWorkflow,
) : Flow<TransactionAction.TransactionLoadedWithUpdatedSplit> {
    override suspend fun collect(collector: FlowCollector<TransactionAction.TransactionLoadedWithUpdatedSplit>) {
        upstream.collect(
            collector = SideEffects99MapCollector(collector, workflow),
        )
    }
}
