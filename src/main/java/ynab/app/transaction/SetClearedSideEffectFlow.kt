/*
 * Lazily narrows an upstream flow to Action.SetCleared values, wrapping each collector in a new
 * SetClearedSideEffectCollector per collect.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetClearedSideEffectFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SetClearedSideEffectCollector(downstream = collector))
    }
}
