/*
 * Forwards only Action.SetType values to the wrapped collector and drops every other value without
 * emitting.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SideEffect18Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.SetType) {
            collector.emit(value)
        }
    }
}
