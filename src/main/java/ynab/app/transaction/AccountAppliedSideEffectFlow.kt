/*
 * Lazily filters an upstream flow to AccountApplied actions; each collect call wraps the given
 * collector in a fresh AccountAppliedSideEffectCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountAppliedSideEffectFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AccountAppliedSideEffectCollector(downstream = collector))
    }
}
