/*
 * Lazily filters an upstream flow to Action.BackPressed values by collecting it through a new
 * BackPressedSideEffectCollector on every collect.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackPressedSideEffectFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BackPressedSideEffectCollector(downstream = collector))
    }
}
