/*
 * Wraps a flow lazily: each collect call routes the source's values through a new
 * SideEffect12Collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SideEffect12Flow<T>(private val source: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = source.collect(SideEffect12Collector(collector))
}
