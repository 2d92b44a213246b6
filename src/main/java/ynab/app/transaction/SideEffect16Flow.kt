/*
 * Filters a flow to Action.ForceReject values: each collect wraps the downstream collector in
 * SideEffect16Collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SideEffect16Flow<T>(private val source: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = source.collect(SideEffect16Collector(collector))
}
