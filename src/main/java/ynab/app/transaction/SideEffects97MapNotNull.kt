/*
 * Exposes an untyped upstream flow as a cold flow of TypeApplied actions; each collect call wraps
 * the downstream collector and workflow in a fresh SideEffects97MapNotNullCollector, which decides
 * what gets emitted.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffects97MapNotNull(
    private val upstream: Flow<Any?>,
    private val workflow: TransactionWorkflow,
) : Flow<TransactionAction.TypeApplied> {
    override suspend fun collect(collector: FlowCollector<TransactionAction.TypeApplied>) {
        upstream.collect(
            collector = SideEffects97MapNotNullCollector(collector, workflow),
        )
    }
}
