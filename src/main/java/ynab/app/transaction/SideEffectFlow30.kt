/*
 * On each collect, runs the upstream flow and hands its values to a new SideEffectCollector30
 * wrapping the downstream collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SideEffectFlow30(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SideEffectCollector30(collector))
    }
}
