/*
 * Exposes an untyped upstream flow as a flow of action lists; each collect call routes upstream
 * values through a new SideEffects94MapNotNullCollector holding the downstream collector and
 * workflow.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffects94MapNotNull(
    private val upstream: Flow<Any?>,
    private val workflow: TransactionWorkflow,
) : Flow<List<Action>> {
    override suspend fun collect(collector: FlowCollector<List<Action>>) {
        upstream.collect(
            collector = SideEffects94MapNotNullCollector(collector, workflow),
        )
    }
}
