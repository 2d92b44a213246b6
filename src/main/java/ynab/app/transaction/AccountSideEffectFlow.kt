/*
 * Wraps upstream actions so each collection runs them through AccountSideEffectCollector, mapping
 * every SetAccount to AccountApplied or DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountSideEffectFlow(
    private val upstream: Flow<Action>,
    private val workflow: TransactionWorkflow,
) : Flow<Action> {
    override suspend fun collect(collector: FlowCollector<Action>) {
        upstream.collect(AccountSideEffectCollector(collector, workflow))
    }
}
