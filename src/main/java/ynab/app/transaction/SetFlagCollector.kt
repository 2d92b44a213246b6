/*
 * Emits to the wrapped collector only values of type Action.SetFlag, and drops everything else.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SetFlagCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.SetFlag) {
            collector.emit(value)
        }
    }
}
