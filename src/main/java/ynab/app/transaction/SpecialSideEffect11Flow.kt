/*
 * Wraps an upstream flow so that only SetFrequency actions reach the collector, using a new
 * SpecialSideEffect11FlowCollector per collection.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialSideEffect11Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            collector = SpecialSideEffect11FlowCollector(collector),
        )
    }
}
