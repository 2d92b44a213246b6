/*
 * Routes every upstream Action through a SideEffect24Collector that wraps the downstream
 * collector, and each collect call starts its own upstream collection.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SideEffect24Flow(private val upstream : Flow<Action>) : Flow<Action>{
    override suspend fun collect(collector: FlowCollector<Action>) {
        upstream.collect(SideEffect24Collector(collector))
    }
}
