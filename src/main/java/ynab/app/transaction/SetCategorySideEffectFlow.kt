/*
 * Lazily narrows an upstream flow to Action.SetCategory values, wrapping each collector in a new
 * SetCategorySideEffectCollector per collect.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetCategorySideEffectFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SetCategorySideEffectCollector(downstream = collector))
    }
}
