/*
 * Lets only TransactionAction.TypeApplied values reach the wrapped collector, and drops every
 * other value.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TypeAppliedFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is TransactionAction.TypeApplied) {
            collector.emit(value)
        }
    }
}
