/*
 * Lazily narrows an upstream flow to Action.SetAccount values, wrapping each collector in a new
 * SetAccountSideEffectCollector per collect.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetAccountSideEffectFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SetAccountSideEffectCollector(downstream = collector))
    }
}
