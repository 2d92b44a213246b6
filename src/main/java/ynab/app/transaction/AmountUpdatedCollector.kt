/*
 * Forwards to the wrapped collector only values that are TransactionAction.AmountUpdated, and
 * drops every other value without emitting it.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class AmountUpdatedCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is TransactionAction.AmountUpdated) {
            collector.emit(value)
        }
    }
}
