/*
 * Wraps an upstream flow so that only SetFlagNames actions reach the collector, using a new
 * SpecialSideEffect10FlowCollector per collection.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialSideEffect10Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            collector = SpecialSideEffect10FlowCollector(collector),
        )
    }
}
